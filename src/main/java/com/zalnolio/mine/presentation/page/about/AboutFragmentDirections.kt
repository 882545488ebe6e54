/*
 * Gives the about page typed navigation actions by forwarding each call to the factory of the same
 * name on MineNavGraphDirections and returning its NavDirections unchanged. Actions named after
 * other pages are exposed here too, so any of them can be built from this class. Callers use the
 * companion functions directly, for example
 * AboutFragmentDirections.actionAboutFragmentToLawInfoFragment().
 */
package com.zalnolio.mine.presentation.page.about

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

/**
 * The private constructor blocks instances, leaving only the companion functions usable.
 */
class AboutFragmentDirections private constructor() {
  companion object {
    /**
     * AboutFragment itself navigates to this destination by action id through navigationTo, not
     * through this function.
     */
    fun actionAboutFragmentToLawInfoFragment(): NavDirections =
        MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()

    /**
     * Apart from the feedback-detail action, every function here takes no arguments and is a plain
     * pass-through.
     */
    fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToAutoUpdateFragment()

    fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToUpdateHistoryRecordFragment()

    fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionCommonProblemFragmentToProblemFeedbackFragment()

    fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections =
        MineNavGraphDirections.actionFeedbackDetailFragmentToPhotoCheckFragment()

    /**
     * feedbackId defaults to 0 when the caller omits it and is passed unchanged to the graph
     * factory, so a call with no argument builds the action with 0.
     */
    fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId: Int = 0):
        NavDirections = MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)

    fun actionHelpAndFeedbackFragmentToCommonProblemFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToCommonProblemFragment()

    fun actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment()

    fun actionHelpAndFeedbackFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToProblemFeedbackFragment()

    fun actionLawInfoFragmentToWithdrawConsentFragment(): NavDirections =
        MineNavGraphDirections.actionLawInfoFragmentToWithdrawConsentFragment()

    fun actionMineFragmentToAboutFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToAboutFragment()

    fun actionMineFragmentToCheckUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToCheckUpdateFragment()

    fun actionMineFragmentToHelpAndFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToHelpAndFeedbackFragment()

    fun actionMineFragmentToSettingFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToSettingFragment()

    fun actionMineFragmentToUserInfoFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToUserInfoFragment()

    fun actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment(): NavDirections =
        MineNavGraphDirections.actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment()

    fun actionSettingFragmentToDeveloperOptionsFragment(): NavDirections =
        MineNavGraphDirections.actionSettingFragmentToDeveloperOptionsFragment()

    fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment(): NavDirections =
        MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()

    fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections =
        MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()
  }
}
