/*
 * Builds the NavDirections objects that move between the share screens, each tied to an action id
 * from R. The outer class has a private constructor, so callers get instances from the companion
 * factories. The two actions that lead back to the share home screen carry an Int pageIndex, which
 * is packed into a Bundle. The other actions pass no arguments and use ActionOnlyNavDirections.
 */
package com.zalnolio.share

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ShareNavGraphDirections private constructor() {
  data class ActionPhoneInvitationFragmentToShareHomeFragment(
    val pageIndex: Int = 0,
  ) : NavDirections {
    override val actionId: Int = R.id.action_phoneInvitationFragment_to_shareHomeFragment

    /**
     * A new Bundle is built on each read, so later reads never share one instance.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // For example, calling the factory with no argument stores pageIndex=0 under the key
        // "pageIndex".
        result.putInt("pageIndex", this.pageIndex)
        return result
      }
  }

  data class ActionShareOperateFragmentToShareHomeFragment(
    val pageIndex: Int = 0,
  ) : NavDirections {
    override val actionId: Int = R.id.action_shareOperateFragment_to_shareHomeFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("pageIndex", this.pageIndex)
        return result
      }
  }

  companion object {
    /**
     * Returning the data class means two directions with the same pageIndex compare equal.
     */
    public fun actionPhoneInvitationFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections =
        ActionPhoneInvitationFragmentToShareHomeFragment(pageIndex)

    /**
     * This and the next four factories wrap only an action id.
     */
    public fun actionBatchDeleteInvitationFragmentToShareOperateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_batchDeleteInvitationFragment_to_shareOperateFragment)

    public fun actionShareHomeFragmentToBatchDeleteInvitationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shareHomeFragment_to_batchDeleteInvitationFragment)

    public fun actionShareHomeFragmentToBatchShareDeviceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shareHomeFragment_to_batchShareDeviceFragment)

    public fun actionShareHomeFragmentToInvitationHistoryRecordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shareHomeFragment_to_invitationHistoryRecordFragment)

    public fun actionShareHomeFragmentToShareDeviceDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shareHomeFragment_to_shareDeviceDetailFragment)

    public fun actionShareOperateFragmentToPhoneInvitationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shareOperateFragment_to_phoneInvitationFragment)

    public fun actionShareOperateFragmentToShareHomeFragment(pageIndex: Int = 0): NavDirections =
        ActionShareOperateFragmentToShareHomeFragment(pageIndex)
  }
}
