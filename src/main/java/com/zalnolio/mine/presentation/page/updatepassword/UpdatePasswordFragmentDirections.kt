/*
 * Exposes the module's navigation-graph actions under this fragment's directions type, so callers
 * can get NavDirections from it. Each function forwards to the same-named function on
 * MineNavGraphDirections and adds no logic. Any change to an action's destination or arguments
 * therefore belongs in MineNavGraphDirections, not here.
 */
package com.zalnolio.mine.presentation.page.updatepassword

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

/**
 * The private constructor blocks instances, so the companion object is the only entry point.
 */
class UpdatePasswordFragmentDirections private constructor() {
  companion object {
    /**
     * feedbackId defaults to 0 when the caller omits it and is forwarded unchanged. It is the only
     * action here that takes an argument.
     */
    public fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(
      feedbackId: Int = 0,
    ): NavDirections = MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)

    /**
     * Argument-free actions like this one simply return what MineNavGraphDirections builds for the
     * matching action.
     */
    public fun actionAboutFragmentToLawInfoFragment(): NavDirections = MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()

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

    /**
     * Callers resolve these functions by name, so renaming or removing one breaks every navigation
     * call made through this type.
     */
    public
        fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment(): NavDirections =
        MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()

    public fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections =
        MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()
  }
}
