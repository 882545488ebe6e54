/*
 * Gives the auto-update screen access to the shared graph's navigation actions. Each function
 * forwards straight to the matching factory on MineNavGraphDirections and returns its
 * NavDirections unchanged. Callers pass the result to a navigation controller. Nothing here holds
 * state, so the calls can be made in any order.
 */
package com.zalnolio.mine.presentation.page.checkupdates.autoupdate

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

/**
 * The private constructor blocks instances, so every action is reached through the companion, as
 * in AutoUpdateFragmentDirections.actionMineFragmentToAboutFragment().
 */
class AutoUpdateFragmentDirections private constructor() {
    companion object {
        /**
         * Only the feedback-detail action takes an argument. The destination and back-stack
         * behaviour of each action come entirely from the graph action it delegates to.
         */
        fun actionAboutFragmentToLawInfoFragment(): NavDirections = MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()

        fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections = MineNavGraphDirections.actionCheckUpdateFragmentToAutoUpdateFragment()

        fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment(): NavDirections = MineNavGraphDirections.actionCheckUpdateFragmentToUpdateHistoryRecordFragment()

        fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections = MineNavGraphDirections.actionCommonProblemFragmentToProblemFeedbackFragment()

        fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections = MineNavGraphDirections.actionFeedbackDetailFragmentToPhotoCheckFragment()

        /**
         * feedbackId defaults to 0 and is passed through without checks, so a caller that omits it
         * navigates with 0 as the id.
         */
        fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId:
                Int = 0): NavDirections =
                MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)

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

        fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment(): NavDirections = MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()

        /**
         * Last of the forwarded actions. An action added to the graph can only be reached through
         * this class once a matching forwarder is added here.
         */
        fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections = MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()
    }
}
