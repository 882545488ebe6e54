/*
 * Robolectric tests of the room pages, each checked against the cloud. Each test opens one
 * fragment in a new HomeHostActivity and drives it through its binding or page actions. It then
 * polls the cloud through AKHomeManager until the change appears. open() adds the fragment to the
 * content view with its arguments and attaches a NavHostController that uses StayNavigator, so the
 * page's navigation calls resolve without showing anything. rooms() reads the home's rooms and
 * devices synchronously through Await, and login() stores the first home's id for all the tests.
 */
package com.zalnolio.home

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.zalnolio.home.presentation.page.room.AddRoomFragment
import com.zalnolio.home.presentation.page.room.RoomEditFragment
import com.zalnolio.home.presentation.page.room.MoveRoomFragment
import com.zalnolio.home.presentation.page.room.MoveRoomUiState
import com.zalnolio.home.presentation.page.room.RoomManageFragment
import com.zalnolio.home.presentation.page.room.RoomNameEditListener
import com.zalnolio.home.presentation.page.room.RoomSettingFragment
import com.zalnolio.home.domain.model.RoomModelItem
import com.zalnolio.rv.utils.bindingAdapter
import com.zenmerel.auth.Await
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.core.iot.model.home.AKRoomDeviceInfo
import com.zenmerel.home.manager.AKHomeManager
import com.zenmerel.thing.ThingTestEnv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Stands in for the fragment navigator: the room pages only navigate up or onwards. */
@Navigator.Name("fragment")
class StayNavigator : Navigator<NavDestination>() {
    /**
     * Only createDestination is overridden, so Navigator's default navigate hands the destination
     * back unchanged and the controller records it without showing any page.
     */
    override fun createDestination() = NavDestination(this)
}

/** Room management against the cloud stand-in: list, add, rename, move a device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomsTest {

    private lateinit var homeId: String

    @Before fun login() {
        startKoin { modules(featureHomeModules) }
        loginSeedUser()
        // The !! and [0] make setup fail at once when the list call returns nothing or no home.
        homeId = Await<List<AKHomeInfo>>().also { AKHomeManager.getHomeList(it) }.ok()!![0].homeId!!
    }

    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    private fun <F : Fragment> open(page: F, args: Bundle): F {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        page.arguments = args
        // commitNow runs the transaction synchronously, so requireView works on the following
        // lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val nav = NavHostController(activity)
        nav.navigatorProvider.addNavigator(StayNavigator())
        nav.setGraph(R.navigation.feature_home_nav_graph)
        Navigation.setViewNavController(page.requireView(), nav)
        return page
    }

    private fun rooms(): List<AKRoomDeviceInfo> =
        Await<List<AKRoomDeviceInfo>>().also { AKHomeManager.getHomeRoomAndDeviceList(homeId, it) }.ok()!!

    @Test
    fun roomManageListsTheRoomsOfTheHome() {
        val page = open(RoomManageFragment(), bundleOf("homeId" to homeId))
        val names = rooms().map { it.name!! }
        // Both the fragment's rooms state and the drawn texts are polled because the list loads
        // asynchronously. The state must match the cloud's names in the same order.
        ThingTestEnv.waitFor("rooms") { page.rooms.map { it.roomInfo?.name } == names }
        ThingTestEnv.waitFor("room rows") { page.view!!.texts().containsAll(names) }
    }

    @Test
    fun addRoomCreatesTheTypedRoom() {
        val page = open(AddRoomFragment(), bundleOf("homeId" to homeId, "roomSize" to 2))
        page.b.etContent.setText("Study")
        // The right title icon submits the typed name, then the cloud is polled for a room named
        // Study.
        page.performPageIvRightClick()
        ThingTestEnv.waitFor("new room") { rooms().any { it.name == "Study" } }
    }

    @Test
    fun roomSettingRenamesTheRoom() {
        val room = rooms().last()
        val page = open(RoomSettingFragment(), bundleOf("homeId" to homeId, "roomInfo" to room))
        // The dialog's positive callback is invoked directly. It must update the shown name before
        // the save reads it.
        RoomNameEditListener(page).onPositiveClick("Kids Room")
        assertEquals("Kids Room", page.b.roomNameText.text.toString())
        page.performPageIvRightClick()
        ThingTestEnv.waitFor("renamed") { rooms().any { it.roomId == room.roomId && it.name == "Kids Room" } }
    }

    @Test
    fun moveRoomMovesTheDeviceToTheCheckedRoom() {
        val all = rooms()
        // The source is the first room that has devices, and the target is the first other room.
        // For Living Room (with a device) followed by Bedroom, the device moves to Bedroom.
        val living = all.first { !it.deviceList.isNullOrEmpty() }
        val bedroom = all.first { it.roomId != living.roomId }
        val device = living.deviceList!!.first()
        // This page reads snake_case keys, home_id and source_room_id, unlike the homeId key the
        // other room pages use.
        val page = open(MoveRoomFragment(), bundleOf("home_id" to homeId, "source_room_id" to living.roomId, "iotId" to device.iotId))
        // Equal sizes mean the page lists every room, including the source, so indexOfFirst below
        // yields the target's adapter position.
        ThingTestEnv.waitFor("room rows") { page.roomList.size == all.size }
        val target = page.roomList.indexOfFirst { it.roomInfo?.roomId == bedroom.roomId }
        // The row is checked through the adapter rather than by tapping it.
        page.b.rvRoom.bindingAdapter.setChecked(target, true)
        page.performPageIvRightClick()
        ThingTestEnv.waitFor("moved") {
            rooms().first { it.roomId == bedroom.roomId }.deviceList.orEmpty().any { it.iotId == device.iotId }
        }
    }

    /** The cloud answers the move with false: the page says the move failed, not that it succeeded. */
    @Test
    fun moveRoomFalseResultIsShownAsAFailure() {
        val all = rooms()
        val living = all.first { !it.deviceList.isNullOrEmpty() }
        val page = open(MoveRoomFragment(), bundleOf("home_id" to homeId, "source_room_id" to living.roomId, "iotId" to living.deviceList!!.first().iotId))
        ThingTestEnv.waitFor("room rows") { page.roomList.size == all.size }
        // A MoveDeviceToRoomSuccess(false) state is pushed straight into the view model, with no
        // cloud call involved.
        page.vm.sendUiState { copy(MoveRoomUiState.MoveDeviceToRoomSuccess(false)) }
        val failed = page.getString(com.zalnolio.str.R.string.imi_action_error)
        val moved = page.getString(com.zalnolio.str.R.string.imi_device_move_success)
        // Waiting for either message means a success toast fails the assertion below instead of
        // timing out here.
        ThingTestEnv.waitFor("move toast") { ShadowToast.getTextOfLatestToast() in listOf(failed, moved) }
        assertEquals(failed, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun roomEditSavesTheNewOrder() {
        // The extra room is created before the page opens, so the page loads it with the rest.
        Await<String>().also { AKHomeManager.createRoom(homeId, "Garage", rooms().size, it) }.ok()
        val page = open(RoomEditFragment(), bundleOf("homeId" to homeId))
        val names = rooms().map { it.name }
        ThingTestEnv.waitFor("rows") { page.b.rvRoom.bindingAdapter.models?.size == names.size }
        @Suppress("UNCHECKED_CAST")
        (page.b.rvRoom.bindingAdapter.models as MutableList<RoomModelItem>).reverse()
        page.performPageIvRightClick()
        ThingTestEnv.waitFor("saved order") { rooms().map { it.name } == names.reversed() }
    }

    @Test
    fun roomEditDeletesTheRoom() {
        val roomId = Await<String>().also { AKHomeManager.createRoom(homeId, "Attic", rooms().size, it) }.ok()!!
        val page = open(RoomEditFragment(), bundleOf("homeId" to homeId))
        val rv = page.b.rvRoom
        fun ids() = rv.bindingAdapter.models.orEmpty().map { (it as RoomModelItem).roomInfo?.roomId }
        ThingTestEnv.waitFor("rows") { ids().contains(roomId) }
        // Measuring and laying out gives the list real bounds so view holders exist. The 4000 px
        // height leaves room for the newly created row at the end.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        rv.findViewHolderForAdapterPosition(ids().indexOf(roomId))!!.itemView.findViewById<View>(R.id.iv_remove).performClick()
        ThingTestEnv.waitFor("delete dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog shows one of two positive buttons. single picks the visible one and fails if
        // both or neither are visible.
        listOf(R.id.tv_positive, R.id.tv_horizontal_positive).map { dialog.findViewById<View>(it) }
            .single { it.visibility == View.VISIBLE }.performClick()
        // The deletion is checked at the cloud first, then in the page's adapter models.
        ThingTestEnv.waitFor("room gone at the cloud") { rooms().none { it.roomId == roomId } }
        ThingTestEnv.waitFor("room gone from the list") { !ids().contains(roomId) }
    }
}
