/*
 * Shows that the camera list page loads the seed home's cameras and reloads them after a
 * pull-down. Each test logs the seed user in, saves the first home's id and hosts
 * CameraListFragment in a HomeHostActivity. Rows are checked by forcing a measure and layout of
 * the RecyclerView, then searching the page's texts.
 */
package com.zalnolio.home

import android.app.Application
import android.view.View
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.home.presentation.page.CameraListFragment
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.core.iot.model.home.AKHomeInfo
import com.zenmerel.home.manager.AKHomeManager
import com.zenmerel.sdk.SdkTestEnv
import com.zenmerel.sdk.SdkTestEnv.cloud
import com.zenmerel.thing.ThingTestEnv
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/** The camera list (from the all-devices page) shows one row per camera of the home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraListTest {

    @Before fun koin() { startKoin { modules(featureHomeModules) } }
    /**
     * The data store is flushed before stopKoin; Koin must be stopped so the next test's startKoin
     * finds no running context.
     */
    @After fun noKoin() { com.zalnolio.smarthome.AppTestSupport.flushDataStore(); stopKoin() }

    private fun openCameraList(): CameraListFragment {
        // Starts a fresh cloud; the reload test reaches it through the cloud imported from
        // SdkTestEnv to add a device.
        SdkTestEnv.start()
        Await<AKUserInfo>().also {
            ArgusSdk.auth!!.passwordLogin("86", 1, CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD, it)
        }.ok()
        GlobalApp.init(RuntimeEnvironment.getApplication())
        // Indexing fails the test on an empty home list, and !! fails it on a null result or a
        // missing id.
        val homeId = Await<List<AKHomeInfo>>().also { AKHomeManager.getHomeList(it) }.ok()!![0].homeId!!
        AKDataStoreUtil.saveData("home_id", homeId)

        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val page = CameraListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    /** Waits until the list shows these cameras, laid out tall enough for all rows (one row is ~900 px). */
    private fun waitForRows(page: CameraListFragment, names: List<String>) = ThingTestEnv.waitFor("camera rows $names") {
        // An unsized RecyclerView lays out no rows. 1080 by 4000 px fits four full rows at about
        // 900 px each, enough for the names checked here. The measure and layout run on every
        // poll, so rows bound after new data arrives are laid out too.
        page.b.rvCamera.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        page.b.rvCamera.layout(0, 0, 1080, 4000)
        page.view!!.texts().containsAll(names)
    }

    @Test
    fun cameraListShowsTheHomesCameras() {
        waitForRows(openCameraList(), listOf("Front Door Camera", "Baby Room Camera"))
    }

    @Test
    fun pullingTheListDownReloadsTheCameras() {
        val page = openCameraList()
        waitForRows(page, listOf("Front Door Camera"))
        // Added on the cloud after the first load, so Garden Camera can only appear through the
        // reload that pullDown starts.
        cloud.addDevice(CloudServer.SEED_PHONE, "Garden Camera", true)
        page.requireView().pullDown(page.b.rvCamera)
        waitForRows(page, listOf("Garden Camera"))
    }
}
