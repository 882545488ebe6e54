/*
 * Gives the user info page its own set of navigation actions, all borrowed from the shared mine
 * graph. Each companion function forwards to the function of the same name in
 * MineNavGraphDirections and returns that NavDirections unchanged. No function here keeps state or
 * adds logic, so the order of calls does not matter. Only one action takes an argument: the
 * feedback id, which is passed through as given.
 */
package com.zalnolio.mine.presentation.page.userinfo

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

/**
 * The private constructor means outside code cannot create an instance, so callers can only use
 * the companion functions.
 */
class UserInfoFragmentDirections private constructor() {
  companion object {
    /**
     * When feedbackId is omitted it defaults to 0, and that value is forwarded to
     * MineNavGraphDirections exactly as it is.
     */
    public fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId: Int = 0):
        NavDirections =
        MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)

    public fun actionAboutFragmentToLawInfoFragment(): NavDirections =
        MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()

    public fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToAutoUpdateFragment()

    public fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToUpdateHistoryRecordFragment()

    public fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionCommonProblemFragmentToProblemFeedbackFragment()

    public fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections =
        MineNavGraphDirections.actionFeedbackDetailFragmentToPhotoCheckFragment()

    public fun actionHelpAndFeedbackFragmentToCommonProblemFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToCommonProblemFragment()

    public fun actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment()

    public fun actionHelpAndFeedbackFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToProblemFeedbackFragment()

    public fun actionLawInfoFragmentToWithdrawConsentFragment(): NavDirections =
        MineNavGraphDirections.actionLawInfoFragmentToWithdrawConsentFragment()

    public fun actionMineFragmentToAboutFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToAboutFragment()

    public fun actionMineFragmentToCheckUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToCheckUpdateFragment()

    public fun actionMineFragmentToHelpAndFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToHelpAndFeedbackFragment()

    public fun actionMineFragmentToSettingFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToSettingFragment()

    public fun actionMineFragmentToUserInfoFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToUserInfoFragment()

    public fun actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment(): NavDirections =
        MineNavGraphDirections.actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment()

    public fun actionSettingFragmentToDeveloperOptionsFragment(): NavDirections =
        MineNavGraphDirections.actionSettingFragmentToDeveloperOptionsFragment()

    public fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment(): NavDirections
        =
        MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()

    /**
     * This is the only action here whose name starts from the user info fragment; every other
     * action starts from some other fragment of the graph.
     */
    public fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections =
        MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()
  }
}
