/*
 * Gives code on the batch-delete invitation screen access to navigation actions through a
 * companion object. Each of the eight functions forwards to the function of the same name on
 * ShareNavGraphDirections and returns that NavDirections unchanged. The two functions that target
 * the share home screen take a pageIndex, which defaults to 0 when the caller omits it.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import androidx.navigation.NavDirections
import com.zalnolio.share.ShareNavGraphDirections

/**
 * The private constructor means nothing creates an instance, so callers use only the companion
 * functions.
 */
public class BatchDeleteInvitationFragmentDirections private constructor() {
  public companion object {
    public fun actionShareHomeFragmentToBatchDeleteInvitationFragment(): NavDirections =
        ShareNavGraphDirections.actionShareHomeFragmentToBatchDeleteInvitationFragment()

    public fun actionBatchDeleteInvitationFragmentToShareOperateFragment(): NavDirections =
        ShareNavGraphDirections.actionBatchDeleteInvitationFragmentToShareOperateFragment()

    /**
     * When no index is given, 0 is what gets forwarded to ShareNavGraphDirections.
     */
    public fun actionPhoneInvitationFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections =
        ShareNavGraphDirections.actionPhoneInvitationFragmentToShareHomeFragment(pageIndex)

    public fun actionShareHomeFragmentToShareDeviceDetailFragment(): NavDirections =
        ShareNavGraphDirections.actionShareHomeFragmentToShareDeviceDetailFragment()

    public fun actionShareOperateFragmentToPhoneInvitationFragment(): NavDirections =
        ShareNavGraphDirections.actionShareOperateFragmentToPhoneInvitationFragment()

    public fun actionShareHomeFragmentToInvitationHistoryRecordFragment(): NavDirections =
        ShareNavGraphDirections.actionShareHomeFragmentToInvitationHistoryRecordFragment()

    public fun actionShareHomeFragmentToBatchShareDeviceFragment(): NavDirections =
        ShareNavGraphDirections.actionShareHomeFragmentToBatchShareDeviceFragment()

    /**
     * Same default as the other home-bound action: a call with no argument forwards pageIndex 0.
     */
    public fun actionShareOperateFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections =
        ShareNavGraphDirections.actionShareOperateFragmentToShareHomeFragment(pageIndex)
  }
}
