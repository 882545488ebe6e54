/*
 * Exposes the share navigation actions through a companion object. Each function delegates to
 * ShareNavGraphDirections, and the two actions that lead back to the share home pass pageIndex
 * through.
 */
package com.zalnolio.share.presentation.page

import androidx.navigation.NavDirections
import com.zalnolio.share.ShareNavGraphDirections

/**
 * The private constructor prevents instances, so callers use the companion functions.
 */
public class ShareHomeFragmentDirections private constructor() {
  public companion object {
    /**
     * The default of 0 matches the value ShareHomeFragmentArgs uses when the key is absent.
     */
    public fun actionPhoneInvitationFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections
        = ShareNavGraphDirections.actionPhoneInvitationFragmentToShareHomeFragment(pageIndex)

    public fun actionShareOperateFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections
        = ShareNavGraphDirections.actionShareOperateFragmentToShareHomeFragment(pageIndex)

    /**
     * These remaining actions take no arguments and return the NavDirections built by
     * ShareNavGraphDirections unchanged.
     */
    public fun actionBatchDeleteInvitationFragmentToShareOperateFragment(): NavDirections
        = ShareNavGraphDirections.actionBatchDeleteInvitationFragmentToShareOperateFragment()

    public fun actionShareHomeFragmentToBatchDeleteInvitationFragment(): NavDirections
        = ShareNavGraphDirections.actionShareHomeFragmentToBatchDeleteInvitationFragment()

    public fun actionShareHomeFragmentToBatchShareDeviceFragment(): NavDirections
        = ShareNavGraphDirections.actionShareHomeFragmentToBatchShareDeviceFragment()

    public fun actionShareHomeFragmentToInvitationHistoryRecordFragment(): NavDirections
        = ShareNavGraphDirections.actionShareHomeFragmentToInvitationHistoryRecordFragment()

    public fun actionShareHomeFragmentToShareDeviceDetailFragment(): NavDirections
        = ShareNavGraphDirections.actionShareHomeFragmentToShareDeviceDetailFragment()

    public fun actionShareOperateFragmentToPhoneInvitationFragment(): NavDirections
        = ShareNavGraphDirections.actionShareOperateFragmentToPhoneInvitationFragment()
  }
}
