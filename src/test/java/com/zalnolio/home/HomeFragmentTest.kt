package com.zalnolio.home

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.home.presentation.page.home.HomeFragment
import com.zenmerel.auth.Await
import com.zenmerel.core.ArgusSdk
import com.zenmerel.core.iot.model.AKUserInfo
import com.zenmerel.sdk.SdkTestEnv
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/** Activity standing in for the main screen: a BaseActivity whose content area holds one page. */
class HomeHostActivity : BaseActivity(R.layout.layout_empty)

/** The texts of every TextView under a view. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** A logged-in user opens the home tab: one tab per room of the home, the devices the cloud holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFragmentTest {

    @Before fun koin() { startKoin { modules(featureHomeModules) } }
    @After fun noKoin() { stopKoin() }

    @Test
    fun homeShowsRoomTabsAndDevicesFromTheCloud() {
        SdkTestEnv.start()
        Await<AKUserInfo>().also {
            ArgusSdk.auth!!.passwordLogin("86", 1, CloudServer.SEED_PHONE, CloudServer.SEED_PASSWORD, it)
        }.ok()
        GlobalApp.init(RuntimeEnvironment.getApplication())

        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        ThingTestEnv.waitFor("room tabs") { home.b.tabLayout.tabCount == 3 }
        val tabs = (0 until 3).map { home.b.tabLayout.getTabAt(it)!!.text.toString() }
        assertEquals(listOf(GlobalApp.getString(com.zalnolio.str.R.string.imi_all_device), "Living Room", "Bedroom"), tabs)

        ThingTestEnv.waitFor("device tiles") {
            home.view!!.texts().containsAll(listOf("Front Door Camera", "Baby Room Camera"))
        }
    }
}
