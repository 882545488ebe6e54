/*
 * Runs AKThingManager's HTTP calls against a fresh cloud: renaming and sharing a device, then,
 * signed in as the invited account on the same cloud, accepting the share; and a firmware upgrade
 * polled until it finishes. Each call is waited on with Wait.ok, which fails the test on any
 * error. Order matters, since the second login replaces the stored session and every later call
 * acts as the friend.
 */
package com.zenmerel.thing

import android.app.Application
import com.zenmerel.core.iot.model.share.AKRecentShareUserInfo
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.core.iot.model.thing.manager.AKDeviceFirmwareInfo
import com.zenmerel.core.iot.model.thing.manager.AKShareInviteInfo
import com.zenmerel.thing.manager.AKThingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKThingManagerTest {

    /**
     * Fetches the list anew on each call, so the rename check reads what the server now holds.
     */
    private fun devices() = Wait<List<AKDeviceInfo>>().also { AKThingManager.getDeviceList(it) }.ok()!!

    @Test
    fun deviceListRenameShareAndRecentUsers() {
        val cloud = ThingTestEnv.login()
        val friend = "13900000077"
        // The friend must exist on this cloud before the share; "Friend" is the nickname the
        // recent-user list is expected to show first.
        cloud.addUser(friend, "Passw0rd1", "Friend")
        val device = devices()[0]

        Wait<String>().also { AKThingManager.editDeviceNickname(device.iotId, "Porch", it) }.ok()
        // first throws if the device has left the list, which fails the test.
        assertEquals("Porch", devices().first { it.iotId == device.iotId }.customName)

        Wait<String>().also {
            AKThingManager.batchShareDeviceToUser(friend, "86", null, listOf(device.iotId!!), it)
        }.ok()
        val recent = Wait<List<AKRecentShareUserInfo>>().also { AKThingManager.getRecentUserList(it) }.ok()!!
        assertEquals("Friend", recent[0].userNickName)

        // the friend sees the invitation and accepts it; the device then is in the friend's list
        ThingTestEnv.login(friend, cloud)
        // The login just above passes this cloud instead of starting a fresh one, so the friend's
        // received invitations can include the one made for this device.
        val invites = Wait<List<AKShareInviteInfo>>().also { AKThingManager.getReceivedInvitationHistoryList(it) }.ok()!!
        val invite = invites.first { it.iotId == device.iotId }
        // The invitation is answered with 1, after which the friend's share list must hold the
        // device.
        Wait<String>().also { AKThingManager.processInvitation(invite.id, 1, it) }.ok()
        assertTrue(Wait<List<AKDeviceInfo>>().also { AKThingManager.getShareDeviceList(it) }.ok()!!
            .any { it.iotId == device.iotId })
    }

    @Test
    fun firmwareUpgradeRunsToTheNewVersion() {
        // Called without a cloud, login starts a fresh server, so the upgrade does not touch the
        // data used by the other test.
        ThingTestEnv.login()
        val upgradable = Wait<List<AKDeviceInfo>>().also { AKThingManager.getUpgradeDeviceList(it) }.ok()!!
        val iotId = upgradable[0].iotId
        val firmware = Wait<List<AKDeviceFirmwareInfo>>().also { AKThingManager.getUpgradeFirmware(iotId, it) }.ok()!![0]
        Wait<String>().also { AKThingManager.confirmUpgradeFirmware(firmware, it) }.ok()
        var progress: AKDeviceFirmwareInfo? = null
        // Six progress polls in a row; only the last answer is kept, and it must carry status 5.
        repeat(6) {
            progress = Wait<AKDeviceFirmwareInfo>().also { AKThingManager.getUpgradeProgress(firmware, it) }.ok()
        }
        assertEquals(5, progress?.status)
        // Once the upgrade has run, the device must be gone from the upgradable list.
        assertTrue(Wait<List<AKDeviceInfo>>().also { AKThingManager.getUpgradeDeviceList(it) }.ok()!!
            .none { it.iotId == iotId })
    }
}
