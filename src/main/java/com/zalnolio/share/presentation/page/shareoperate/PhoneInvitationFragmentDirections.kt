/*
 * Exposes the navigation actions for the phone invitation screen by forwarding every call to the
 * function of the same name on ShareNavGraphDirections, which builds the NavDirections returned.
 * No instance can be created, so all access goes through the companion object. Two of the eight
 * actions carry a page index back to the share home screen, and the other six take no arguments.
 */
package com.zalnolio.share.presentation.page.shareoperate

import androidx.navigation.NavDirections
import com.zalnolio.share.ShareNavGraphDirections

/**
 * The private constructor leaves the companion object as the only entry point.
 */
public class PhoneInvitationFragmentDirections private constructor() {
  public companion object {
    /**
     * pageIndex defaults to 0 when omitted and is passed on unchanged.
     */
    public fun actionPhoneInvitationFragmentToShareHomeFragment(pageIndex: Int = 0):
        NavDirections =
        ShareNavGraphDirections.actionPhoneInvitationFragmentToShareHomeFragment(pageIndex)

    public fun actionShareHomeFragmentToShareDeviceDetailFragment(): NavDirections =
        ShareNavGraphDirections.actionShareHomeFragmentToShareDeviceDetailFragment()

    public fun actionShareHomeFragmentToBatchShareDeviceFragment(): NavDirections =
        ShareNavGraphDirections.actionShareHomeFragmentToBatchShareDeviceFragment()

    public fun actionShareHomeFragmentToInvitationHistoryRecordFragment(): NavDirections =
        ShareNavGraphDirections.actionShareHomeFragmentToInvitationHistoryRecordFragment()

    public fun actionShareHomeFragmentToBatchDeleteInvitationFragment(): NavDirections =
        ShareNavGraphDirections.actionShareHomeFragmentToBatchDeleteInvitationFragment()

    public fun actionShareOperateFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections =
        ShareNavGraphDirections.actionShareOperateFragmentToShareHomeFragment(pageIndex)

    public fun actionShareOperateFragmentToPhoneInvitationFragment(): NavDirections =
        ShareNavGraphDirections.actionShareOperateFragmentToPhoneInvitationFragment()

    public fun actionBatchDeleteInvitationFragmentToShareOperateFragment(): NavDirections =
        ShareNavGraphDirections.actionBatchDeleteInvitationFragmentToShareOperateFragment()
  }
}
