/*
 * Exposes navigation actions as static factories, each returning a NavDirections from the
 * identically named function on MineNavGraphDirections. These actions can therefore be started
 * from the feedback detail screen through this class. All of them take no arguments except the
 * history-record-to-detail action, which forwards a feedbackId. The private constructor leaves the
 * companion functions as the only entry points.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

class FeedbackDetailFragmentDirections private constructor() {
  companion object {
    /**
     * No arguments are attached here, so the destination gets only what MineNavGraphDirections
     * puts in the returned directions.
     */
    fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections = MineNavGraphDirections.actionFeedbackDetailFragmentToPhotoCheckFragment()
    /**
     * Actions that begin at other screens (about, mine, settings, check update, user info) are
     * listed here as well. Each delegates in the same way, so all of them behave like the photo
     * action above.
     */
    fun actionAboutFragmentToLawInfoFragment(): NavDirections = MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()
    fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections = MineNavGraphDirections.actionCommonProblemFragmentToProblemFeedbackFragment()
    fun actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment():
        NavDirections = MineNavGraphDirections.actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment()
    fun actionLawInfoFragmentToWithdrawConsentFragment(): NavDirections = MineNavGraphDirections.actionLawInfoFragmentToWithdrawConsentFragment()
    /**
     * The feedbackId default of 0 equals the fallback FeedbackDetailFragmentArgs uses for a
     * missing key. A caller that passes nothing and a bundle without the key therefore resolve to
     * the same id.
     */
    fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId: Int = 0):
        NavDirections =
        MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)
    fun actionHelpAndFeedbackFragmentToCommonProblemFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToCommonProblemFragment()
    fun actionMineFragmentToSettingFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToSettingFragment()
    fun actionMineFragmentToCheckUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToCheckUpdateFragment()
    fun actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment():
        NavDirections = MineNavGraphDirections.actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment()
    fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections =
        MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()
    fun actionMineFragmentToAboutFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToAboutFragment()
    fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToAutoUpdateFragment()
    fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment():
        NavDirections = MineNavGraphDirections.actionCheckUpdateFragmentToUpdateHistoryRecordFragment()
    fun actionSettingFragmentToDeveloperOptionsFragment(): NavDirections =
        MineNavGraphDirections.actionSettingFragmentToDeveloperOptionsFragment()
    fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment():
        NavDirections = MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()
    /**
     * Changing a name or signature here requires the matching change in MineNavGraphDirections,
     * since every function is a one-line delegation.
     */
    fun actionMineFragmentToHelpAndFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToHelpAndFeedbackFragment()
    fun actionMineFragmentToUserInfoFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToUserInfoFragment()
  }
}
