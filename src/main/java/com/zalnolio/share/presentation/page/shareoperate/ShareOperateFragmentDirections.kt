/*
 * Supplies the navigation actions for the share-operate screen and its related share pages. Each
 * one returns the NavDirections built by the matching action on ShareNavGraphDirections, so the
 * graph-level actions can be reached under this fragment's Directions name.
 */
package com.zalnolio.share.presentation.page.shareoperate

import androidx.navigation.NavDirections
import com.zalnolio.share.ShareNavGraphDirections

/**
 * The private constructor leaves the companion object as the only way in, so these factories are
 * called statically.
 */
class ShareOperateFragmentDirections private constructor() {
    companion object {
        fun actionBatchDeleteInvitationFragmentToShareOperateFragment():
                NavDirections =
            ShareNavGraphDirections.actionBatchDeleteInvitationFragmentToShareOperateFragment()


        /**
         * pageIndex defaults to 0 and is passed through unchanged, as in the other ShareHome
         * action below.
         */
        fun actionPhoneInvitationFragmentToShareHomeFragment(pageIndex: Int = 0):
                NavDirections =
            ShareNavGraphDirections.actionPhoneInvitationFragmentToShareHomeFragment(pageIndex)

        fun actionShareHomeFragmentToBatchDeleteInvitationFragment():
                NavDirections =
            ShareNavGraphDirections.actionShareHomeFragmentToBatchDeleteInvitationFragment()

        fun actionShareHomeFragmentToBatchShareDeviceFragment():
                NavDirections =
            ShareNavGraphDirections.actionShareHomeFragmentToBatchShareDeviceFragment()


        fun actionShareHomeFragmentToInvitationHistoryRecordFragment():
                NavDirections =
            ShareNavGraphDirections.actionShareHomeFragmentToInvitationHistoryRecordFragment()


        fun actionShareHomeFragmentToShareDeviceDetailFragment():
                NavDirections =
            ShareNavGraphDirections.actionShareHomeFragmentToShareDeviceDetailFragment()


        fun actionShareOperateFragmentToPhoneInvitationFragment():
                NavDirections =
            ShareNavGraphDirections.actionShareOperateFragmentToPhoneInvitationFragment()


        /**
         * This has the same pageIndex pass-through as the phone-invitation action, and no range
         * check is made here.
         */
        fun actionShareOperateFragmentToShareHomeFragment(pageIndex: Int = 0):
                NavDirections =
            ShareNavGraphDirections.actionShareOperateFragmentToShareHomeFragment(pageIndex)


    }

}
