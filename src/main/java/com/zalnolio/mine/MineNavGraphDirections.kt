/*
 * Supplies the navigation actions of the mine feature as NavDirections objects, each pairing an
 * action id from the generated resources with the arguments it carries. All but one factory return
 * an ActionOnlyNavDirections with no arguments. The action into the feedback detail screen instead
 * returns a data class that packs its feedbackId into a Bundle. Callers hand the result to a
 * NavController, which resolves the action id against its current destination.
 */
package com.zalnolio.mine

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion object as the only entry point, so no instance of
 * the outer class is ever needed.
 */
public class MineNavGraphDirections private constructor() {
  public companion object {
    /**
     * Each factory builds a fresh object per call. NavController.navigate throws if the action id
     * is not reachable from the destination it is on at that moment.
     */
    public fun actionMineFragmentToUserInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MineFragment_to_UserInfoFragment)

    public fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_UserInfoFragment_to_UpdatePasswordFragment)

    public fun actionMineFragmentToSettingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MineFragment_to_SettingFragment)

    public fun actionMineFragmentToHelpAndFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MineFragment_to_HelpAndFeedbackFragment)

    public fun actionMineFragmentToCheckUpdateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MineFragment_to_CheckUpdateFragment)

    public fun actionAboutFragmentToLawInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_AboutFragment_to_LawInfoFragment)

    public fun actionMineFragmentToAboutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_MineFragment_to_AboutFragment)

    public fun actionSettingFragmentToDeveloperOptionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_SettingFragment_to_DeveloperOptionsFragment)

    public fun actionHelpAndFeedbackFragmentToCommonProblemFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_HelpAndFeedbackFragment_to_CommonProblemFragment)

    public fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_CommonProblemFragment_to_ProblemFeedbackFragment)

    public fun actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_ProblemFeedbackFragment_to_ChooseFeedbackProblemTypeFragment)

    public fun actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_HelpAndFeedbackFragment_to_FeedbackHistoryRecordFragment)

    public fun actionHelpAndFeedbackFragmentToProblemFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_HelpAndFeedbackFragment_to_ProblemFeedbackFragment)

    public fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_FeedbackDetailFragment_to_PhotoCheckFragment)

    public fun actionLawInfoFragmentToWithdrawConsentFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_LawInfoFragment_to_WithdrawConsentFragment)

    /**
     * feedbackId defaults to 0, the same default the data class uses, so calling this with no
     * argument yields a Bundle holding feedbackId = 0.
     */
    public fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId: Int = 0):
        NavDirections =
        ActionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)

    public fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_CheckUpdateFragment_to_UpdateHistoryRecordFragment)

    public fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment():
        NavDirections =
        ActionOnlyNavDirections(R.id.action_updateHistoryRecordFragment_to_FirmwareUpdateVersionRecordFragment)

    public fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_CheckUpdateFragment_to_AutoUpdateFragment)
  }

  /**
   * As a data class, two instances with the same feedbackId compare equal. actionId and arguments
   * are declared in the body, so they take no part in equals, hashCode or toString.
   */
  public data class ActionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(
    public val feedbackId: Int = 0,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_FeedbackHistoryRecordFragment_to_FeedbackDetailFragment

    /**
     * The getter builds a new Bundle on every read, so changing one returned Bundle leaves later
     * reads unaffected. The key "feedbackId" must match the argument name the destination reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("feedbackId", this.feedbackId)
        return result
      }
  }
}
