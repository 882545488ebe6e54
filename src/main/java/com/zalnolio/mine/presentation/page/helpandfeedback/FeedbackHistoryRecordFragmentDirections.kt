/*
 * Turns each navigation action reachable from the feedback history page into the matching action
 * of the shared mine navigation graph, returning a NavDirections object for navigation. Every
 * method forwards straight to MineNavGraphDirections with no logic of its own. The destinations
 * and arguments are therefore whatever that graph defines, and the class holds no state.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

/**
 * The private constructor means no instance can be created, so the companion functions are the
 * only way in.
 */
public class FeedbackHistoryRecordFragmentDirections private constructor() {
  public companion object {
    /**
     * Like every member below, this builds nothing itself and returns the graph's own directions
     * object for the same action.
     */
    public fun actionUserInfoFragmentToUpdatePasswordFragment():
        NavDirections = MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()

    public fun actionLawInfoFragmentToWithdrawConsentFragment():
        NavDirections = MineNavGraphDirections.actionLawInfoFragmentToWithdrawConsentFragment()

    public fun actionAboutFragmentToLawInfoFragment(): NavDirections =
        MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()

    public fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment():
        NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToUpdateHistoryRecordFragment()

    public fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToAutoUpdateFragment()

    public fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment():
        NavDirections =
        MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()

    /**
     * This is the only action that carries an argument. feedbackId defaults to 0 when omitted and
     * is passed through unchanged, so a call without it asks the detail page for id 0.
     */
    public fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId: Int = 0):
        NavDirections =
        MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)

    public fun actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment():
        NavDirections =
        MineNavGraphDirections.actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment()

    public fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections =
        MineNavGraphDirections.actionFeedbackDetailFragmentToPhotoCheckFragment()

    public fun actionSettingFragmentToDeveloperOptionsFragment(): NavDirections =
        MineNavGraphDirections.actionSettingFragmentToDeveloperOptionsFragment()

    public fun actionMineFragmentToUserInfoFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToUserInfoFragment()

    public fun actionMineFragmentToSettingFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToSettingFragment()

    public fun actionMineFragmentToAboutFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToAboutFragment()

    public fun actionMineFragmentToCheckUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToCheckUpdateFragment()

    public fun actionMineFragmentToHelpAndFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToHelpAndFeedbackFragment()

    public fun actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment():
        NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment()

    public fun actionHelpAndFeedbackFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToProblemFeedbackFragment()

    public fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionCommonProblemFragmentToProblemFeedbackFragment()

    public fun actionHelpAndFeedbackFragmentToCommonProblemFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToCommonProblemFragment()
  }
}
