/*
 * Exposes, for the firmware version record screen, a set of navigation actions that each build a
 * NavDirections by forwarding to the same-named function on MineNavGraphDirections, adding no
 * logic of its own. A caller picks an action and hands the returned NavDirections to a
 * NavController to move between destinations of the mine graph. No state is kept, so the calls may
 * be made in any order and as often as needed.
 */
package com.zalnolio.mine.presentation.page.checkupdates.updaterecord

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

/**
 * The private constructor means no instance can exist; every action is reached through the
 * companion, as FirmwareUpdateVersionRecordFragmentDirections.actionXxx().
 */
class FirmwareUpdateVersionRecordFragmentDirections private constructor() {
    companion object {
        fun actionAboutFragmentToLawInfoFragment(): NavDirections = MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()

        fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections = MineNavGraphDirections.actionCheckUpdateFragmentToAutoUpdateFragment()

        fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment(): NavDirections = MineNavGraphDirections.actionCheckUpdateFragmentToUpdateHistoryRecordFragment()

        fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections = MineNavGraphDirections.actionCommonProblemFragmentToProblemFeedbackFragment()

        fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections = MineNavGraphDirections.actionFeedbackDetailFragmentToPhotoCheckFragment()

        /**
         * feedbackId defaults to 0, so a call with no argument forwards 0 unchanged; no range
         * check is made here, so any Int, negative included, reaches MineNavGraphDirections as
         * given.
         */
        fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId: Int = 0): NavDirections = MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)

        fun actionHelpAndFeedbackFragmentToCommonProblemFragment(): NavDirections = MineNavGraphDirections.actionHelpAndFeedbackFragmentToCommonProblemFragment()

        fun actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment(): NavDirections = MineNavGraphDirections.actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment()

        fun actionHelpAndFeedbackFragmentToProblemFeedbackFragment(): NavDirections = MineNavGraphDirections.actionHelpAndFeedbackFragmentToProblemFeedbackFragment()

        fun actionLawInfoFragmentToWithdrawConsentFragment(): NavDirections = MineNavGraphDirections.actionLawInfoFragmentToWithdrawConsentFragment()

        fun actionMineFragmentToAboutFragment(): NavDirections = MineNavGraphDirections.actionMineFragmentToAboutFragment()

        fun actionMineFragmentToCheckUpdateFragment(): NavDirections = MineNavGraphDirections.actionMineFragmentToCheckUpdateFragment()

        fun actionMineFragmentToHelpAndFeedbackFragment(): NavDirections = MineNavGraphDirections.actionMineFragmentToHelpAndFeedbackFragment()

        fun actionMineFragmentToSettingFragment(): NavDirections = MineNavGraphDirections.actionMineFragmentToSettingFragment()

        fun actionMineFragmentToUserInfoFragment(): NavDirections = MineNavGraphDirections.actionMineFragmentToUserInfoFragment()

        fun actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment(): NavDirections = MineNavGraphDirections.actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment()

        fun actionSettingFragmentToDeveloperOptionsFragment(): NavDirections = MineNavGraphDirections.actionSettingFragmentToDeveloperOptionsFragment()

        /**
         * The action leading into the firmware version record screen is listed here as well; the
         * nineteen actions match those of UpdateHistoryRecordFragmentDirections one for one.
         */
        fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment(): NavDirections = MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()

        fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections = MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()
    }
}
