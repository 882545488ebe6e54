/*
 * Walks one signed-in user's home through room management against the cloud that
 * ThingTestEnv.login prepares: list homes, create a room, rename it, reorder the rooms, move a
 * device into it and remove it. Each manager call gets a fresh Wait as its callback and is read
 * with ok() before the next step starts. The room found by its first name keeps its roomId through
 * the rename, the move and the removal, so that id is the handle for every later step.
 */
package com.zenmerel.home

import android.app.Application
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.core.iot.model.home.AKRoomSort
import com.zenmerel.home.manager.AKHomeManager
import com.zenmerel.thing.ThingTestEnv
import com.zenmerel.thing.Wait
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKHomeManagerTest {

    /**
     * Reloads the rooms with their devices, so each check sees the cloud after the previous call
     * rather than an older list.
     */
    private fun rooms(homeId: String) =
        Wait<List<AKRoomDeviceInfo>>().also { AKHomeManager.getHomeRoomAndDeviceList(homeId, it) }.ok()!!

    @Test
    fun homeListRoomsSortRenameMoveAndDelete() {
        ThingTestEnv.login()
        val homes = Wait<List<AKHomeInfo>>().also { AKHomeManager.getHomeList(it) }.ok()!!
        val homeId = homes[0].homeId!!
        // the first home becomes the current one
        assertEquals(homeId, AKHomeManager.homeId)

        Wait<String>().also { AKHomeManager.createRoom(homeId, "Kitchen", 2, it) }.ok()
        var list = rooms(homeId)
        val kitchen = list.first { it.name == "Kitchen" }
        Wait<String>().also { AKHomeManager.modifyRoomInfo(homeId, kitchen.roomId, "Study", it) }.ok()

        // Study first, then the others in their old order
        val order = listOf(kitchen.roomId) + list.filter { it.roomId != kitchen.roomId }.map { it.roomId }
        Wait<String>().also {
            // Each room's sort value is its index in order; for rooms A, Study, B the request is
            // Study 0, A 1, B 2.
            AKHomeManager.sortRoomList(homeId, order.mapIndexed { i, id -> AKRoomSort(id, i) }, it)
        }.ok()
        list = rooms(homeId).sortedBy { it.sort }
        assertEquals("Study", list[0].name)

        val from = list.first { !it.deviceList.isNullOrEmpty() }
        val iotId = from.deviceList!![0].iotId
        val moved = Wait<Boolean>().also {
            AKHomeManager.moveDeviceToRoom(homeId, from.roomId, kitchen.roomId, iotId, it)
        }.ok()
        assertEquals(true, moved)
        list = rooms(homeId)
        assertTrue(list.first { it.roomId == kitchen.roomId }.deviceList!!.any { it.iotId == iotId })

        Wait<String>().also { AKHomeManager.removeRoom(homeId, listOf(kitchen.roomId!!), it) }.ok()
        assertTrue(rooms(homeId).none { it.roomId == kitchen.roomId })
    }
}
