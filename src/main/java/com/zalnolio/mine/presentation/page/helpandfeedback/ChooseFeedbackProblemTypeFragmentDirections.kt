/*
 * Gives this page's code NavDirections for actions of the shared Mine navigation graph. Each
 * factory just returns the action of the same name from MineNavGraphDirections. The class only
 * groups these calls: it holds no state, adds no arguments of its own and imposes no call order.
 * The actions cover the whole Mine area, from the main page to about, settings, user info, update
 * checks and help and feedback, not only the problem-type page these directions are named for.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

/**
 * The private constructor leaves the companion as the only entry point, so the class is never
 * instantiated.
 */
class ChooseFeedbackProblemTypeFragmentDirections private constructor() {
  companion object {
    fun actionAboutFragmentToLawInfoFragment(): NavDirections =
        MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()

    fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToAutoUpdateFragment()

    /**
     * Update pages appear here because the list follows the graph's actions, not this page's own
     * outgoing routes.
     */
    fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToUpdateHistoryRecordFragment()

    fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionCommonProblemFragmentToProblemFeedbackFragment()

    fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections =
        MineNavGraphDirections.actionFeedbackDetailFragmentToPhotoCheckFragment()

    /**
     * This is the only factory that takes an argument. feedbackId defaults to 0 when omitted and
     * is passed on unchanged.
     */
    fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId: Int = 0): NavDirections = MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(
        feedbackId)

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

    /**
     * This action leads into the page these directions are named after, starting from the problem
     * feedback page.
     */
    fun actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment(): NavDirections =
            MineNavGraphDirections.actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment()

    fun actionSettingFragmentToDeveloperOptionsFragment(): NavDirections =
        MineNavGraphDirections.actionSettingFragmentToDeveloperOptionsFragment()

    /**
     * Like the other update-flow entries, this one leaves the help and feedback area entirely.
     */
    fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment(): NavDirections =
        MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()

    fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections =
        MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()
  }
}
