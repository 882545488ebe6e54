/*
 * Supplies the navigation actions this screen can request, each as a NavDirections object to pass
 * to a NavController. Every method in the companion object forwards to the method of the same name
 * on MineNavGraphDirections and adds nothing, so that graph-level object decides each action's
 * destination and arguments. The private constructor means the class is never instantiated, and
 * callers use the companion functions directly.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import androidx.navigation.NavDirections
import com.zalnolio.mine.MineNavGraphDirections

class HelpAndFeedbackFragmentDirections private constructor() {
  companion object {
    /**
     * The list covers the graph's actions in general, not only those leaving this screen, so
     * actions named after other fragments such as MineFragment, AboutFragment or SettingFragment
     * appear here as well.
     */
    fun actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment():
        NavDirections = MineNavGraphDirections.actionHelpAndFeedbackFragmentToFeedbackHistoryRecordFragment()

    fun actionHelpAndFeedbackFragmentToCommonProblemFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToCommonProblemFragment()

    fun actionHelpAndFeedbackFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionHelpAndFeedbackFragmentToProblemFeedbackFragment()

    fun actionMineFragmentToHelpAndFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToHelpAndFeedbackFragment()

    fun actionCommonProblemFragmentToProblemFeedbackFragment(): NavDirections =
        MineNavGraphDirections.actionCommonProblemFragmentToProblemFeedbackFragment()

    /**
     * Takes no arguments, so nothing about which photo or video to show travels with this action.
     */
    fun actionFeedbackDetailFragmentToPhotoCheckFragment(): NavDirections =
        MineNavGraphDirections.actionFeedbackDetailFragmentToPhotoCheckFragment()

    /**
     * The only action in this class that carries an argument. feedbackId defaults to 0 when the
     * caller omits it and is passed on unchanged, so a forgotten id sends 0 rather than failing
     * here.
     */
    fun actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId: Int = 0):
        NavDirections =
        MineNavGraphDirections.actionFeedbackHistoryRecordFragmentToFeedbackDetailFragment(feedbackId)

    fun actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment():
        NavDirections =
        MineNavGraphDirections.actionUpdateHistoryRecordFragmentToFirmwareUpdateVersionRecordFragment()

    fun actionCheckUpdateFragmentToUpdateHistoryRecordFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToUpdateHistoryRecordFragment()

    fun actionCheckUpdateFragmentToAutoUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionCheckUpdateFragmentToAutoUpdateFragment()

    /**
     * Like the other parameterless actions, this returns whatever MineNavGraphDirections builds,
     * so a change to the graph's action is picked up here without touching this class.
     */
    fun actionMineFragmentToCheckUpdateFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToCheckUpdateFragment()

    fun actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment(): NavDirections =
        MineNavGraphDirections.actionProblemFeedbackFragmentToChooseFeedbackProblemTypeFragment()

    fun actionAboutFragmentToLawInfoFragment(): NavDirections =
        MineNavGraphDirections.actionAboutFragmentToLawInfoFragment()

    fun actionMineFragmentToAboutFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToAboutFragment()

    fun actionLawInfoFragmentToWithdrawConsentFragment(): NavDirections =
        MineNavGraphDirections.actionLawInfoFragmentToWithdrawConsentFragment()

    fun actionMineFragmentToSettingFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToSettingFragment()

    fun actionSettingFragmentToDeveloperOptionsFragment(): NavDirections =
        MineNavGraphDirections.actionSettingFragmentToDeveloperOptionsFragment()

    fun actionMineFragmentToUserInfoFragment(): NavDirections =
        MineNavGraphDirections.actionMineFragmentToUserInfoFragment()

    /**
     * Last of the nineteen forwarding functions. A new graph action is not reachable through this
     * class until a matching forwarder is added.
     */
    fun actionUserInfoFragmentToUpdatePasswordFragment(): NavDirections =
        MineNavGraphDirections.actionUserInfoFragmentToUpdatePasswordFragment()
  }
}
