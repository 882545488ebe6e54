/*
 * Exposes the share screens' navigation actions as companion functions. Each one forwards to the
 * same-named function on ShareNavGraphDirections and returns its NavDirections unchanged.
 */
package com.zalnolio.share.presentation.page.mineshare

import androidx.navigation.NavDirections
import com.zalnolio.share.ShareNavGraphDirections

/**
 * The private constructor leaves the companion object as the only entry point, so callers never
 * create an instance.
 */
class BatchShareDeviceFragmentDirections private constructor() {
    companion object {

        fun actionBatchDeleteInvitationFragmentToShareOperateFragment(): NavDirections =
            ShareNavGraphDirections.actionBatchDeleteInvitationFragmentToShareOperateFragment()

        /**
         * If pageIndex is omitted it defaults to 0, and whatever value is given is handed on as
         * is.
         */
        fun actionPhoneInvitationFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections =
            ShareNavGraphDirections.actionPhoneInvitationFragmentToShareHomeFragment(pageIndex)

        fun actionShareHomeFragmentToBatchDeleteInvitationFragment(): NavDirections =
            ShareNavGraphDirections.actionShareHomeFragmentToBatchDeleteInvitationFragment()

        fun actionShareHomeFragmentToBatchShareDeviceFragment(): NavDirections =
            ShareNavGraphDirections.actionShareHomeFragmentToBatchShareDeviceFragment()

        fun actionShareHomeFragmentToInvitationHistoryRecordFragment(): NavDirections =
            ShareNavGraphDirections.actionShareHomeFragmentToInvitationHistoryRecordFragment()

        fun actionShareHomeFragmentToShareDeviceDetailFragment(): NavDirections =
            ShareNavGraphDirections.actionShareHomeFragmentToShareDeviceDetailFragment()

        fun actionShareOperateFragmentToPhoneInvitationFragment(): NavDirections =
            ShareNavGraphDirections.actionShareOperateFragmentToPhoneInvitationFragment()

        /**
         * This has the same default of 0 as the phone-invitation variant, and any other index is
         * passed through without a range check.
         */
        fun actionShareOperateFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections =
            ShareNavGraphDirections.actionShareOperateFragmentToShareHomeFragment(pageIndex)
    }
}
