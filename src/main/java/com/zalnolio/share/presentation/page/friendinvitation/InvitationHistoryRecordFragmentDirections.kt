/*
 * Gives code on the invitation history screen access to navigation actions through a companion
 * object. It has the same eight functions as BatchDeleteInvitationFragmentDirections. Each one
 * forwards to ShareNavGraphDirections and returns that NavDirections unchanged, so either class
 * leads to the same destinations. The home-bound actions default pageIndex to 0.
 */
package com.zalnolio.share.presentation.page.friendinvitation

import androidx.navigation.NavDirections
import com.zalnolio.share.ShareNavGraphDirections

/**
 * The constructor is private, so callers only use the static-style companion functions.
 */
public class InvitationHistoryRecordFragmentDirections private constructor() {
  public companion object {
    public fun actionShareHomeFragmentToBatchDeleteInvitationFragment(): NavDirections =
        ShareNavGraphDirections.actionShareHomeFragmentToBatchDeleteInvitationFragment()

    public fun actionBatchDeleteInvitationFragmentToShareOperateFragment(): NavDirections =
        ShareNavGraphDirections.actionBatchDeleteInvitationFragmentToShareOperateFragment()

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
     * If the caller omits pageIndex, 0 is what gets forwarded.
     */
    public fun actionShareOperateFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections =
        ShareNavGraphDirections.actionShareOperateFragmentToShareHomeFragment(pageIndex)
  }
}
