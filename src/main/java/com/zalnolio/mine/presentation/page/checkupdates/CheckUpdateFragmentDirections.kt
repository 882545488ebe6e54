/*
 * Exposes navigation actions as factory functions, each of which forwards to the same-named
 * function on MineNavGraphDirections and returns its NavDirections as is. No state is held, so the
 * calls can be made in any order. The result is a NavDirections, which NavController.navigate
 * accepts, covering moves between the mine page, update checks, settings, help and feedback, user
 * info and about screens.
 */
package com.zalnolio.mine.presentation.page.checkupdates

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

/**
 * The private constructor stops instances from being made, so the functions are reached only
 * through the companion object.
 */
class CheckUpdateFragmentDirections private constructor() {
  companion object {
    /**
     * Like every function below, this delegates to the graph-level directions, which lets these
     * actions be reached through this fragment's directions object.
     */
    fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionCommonProblemFragmentToProblemFeedbackFragment()

    fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections =
        MineNavGraphDirections.actionFeedbackDetailFragmentToPhotoCheckFragment()

    fun actionHelpAndFeedbackFragmentToCommonProblemFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToCommonProblemFragment()

    fun actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment()

    fun actionHelpAndFeedbackFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToProblemFeedbackFragment()

    fun actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment(): NavDirections =
        MineNavGraphDirections.actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment()

    fun actionSettingFragmentToDeveloperOptionsFragment(): NavDirections =
        MineNavGraphDirections.actionSettingFragmentToDeveloperOptionsFragment()

    fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment(): NavDirections =
        MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()

    /**
     * feedbackId defaults to 0 when omitted and is the only argument any action here carries; it
     * is passed through as given, with no range check.
     */
    fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId: Int = 0):
        NavDirections = MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)

    fun actionMineFragmentToUserInfoFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToUserInfoFragment()

    fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections =
        MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()

    /**
     * Names mirror the graph directions one for one, so a rename there has to be matched here or
     * the forwarding call fails to compile.
     */
    fun actionMineFragmentToCheckUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToCheckUpdateFragment()

    fun actionMineFragmentToSettingFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToSettingFragment()

    fun actionMineFragmentToHelpAndFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToHelpAndFeedbackFragment()

    fun actionMineFragmentToAboutFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToAboutFragment()

    fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToAutoUpdateFragment()

    fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToUpdateHistoryRecordFragment()

    fun actionLawInfoFragmentToWithdrawConsentFragment(): NavDirections =
        MineNavGraphDirections.actionLawInfoFragmentToWithdrawConsentFragment()

    fun actionAboutFragmentToLawInfoFragment(): NavDirections =
        MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()
  }
}
