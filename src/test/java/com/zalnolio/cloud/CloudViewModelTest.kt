package com.zalnolio.cloud

import android.app.Application
import com.zalnolio.cloud.presentation.page.CloudUiState
import com.zalnolio.cloud.presentation.page.CloudViewModel
import com.zenmerel.common.utils.AKDataStoreUtil
import com.zenmerel.thing.ThingTestEnv
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenmerel.core.application.AKGlobalApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.cloud.CloudServer

/** The cloud tab's storage status: device list + VIP status from the cloud, cached in DataStore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudViewModelTest {

    @Before fun koin() { startKoin { modules(featureCloudModules) } }
    @After fun noKoin() { stopKoin() }

    /** Loads (the cached list first, then the server's answer) until [done] holds for the list shown. */
    private fun load(vm: CloudViewModel, done: (Map<String?, Int?>) -> Boolean): Map<String?, Int?> {
        vm.getAllDeviceVipStatusList(true)
        // Stays empty until a GetAllDeviceVipStatusList state appears. Any other state keeps the
        // last list seen.
        var shown: Map<String?, Int?> = emptyMap()
        ThingTestEnv.waitFor("vip status list") {
            val s = vm.uiStateFlow.value.cloudUiState
            if (s is CloudUiState.GetAllDeviceVipStatusList) {
                // A missing device info or status maps to a null key or value instead of failing.
                shown = s.deviceVipStatusList.associate { it.deviceInfo?.iotId to it.vipStatus?.status }
            }
            done(shown)
        }
        return shown
    }

    @Test
    fun statusComesFromTheServerOnly() {
        val cloud = ThingTestEnv.login(CloudServer.SEED_PHONE)
        val account = "13900000066"
        if (cloud.userId(account) == null) cloud.addUser(account, "Passw0rd1", "Viewer")
        val ids = listOf(cloud.addDevice(account, "Hall", true), cloud.addDevice(account, "Yard", true))
        ThingTestEnv.login(account, cloud)
        val vm = CloudViewModel()

        // Waits until exactly the two new devices are listed.
        val unpaid = load(vm) { it.keys == ids.toSet() }
        assertTrue(unpaid.toString(), unpaid.values.all { it == 0 })

        cloud.setVip(ids[0], true)
        cloud.setVipExpired(ids[1])
        // the cached list (all 0) shows first; the server's answer replaces it
        val paid = load(vm) { it[ids[0]] == 1 }
        // The expired plan shows as status 2.
        assertEquals(2, paid[ids[1]])
        // the last answer is cached for the next start
        val cached = runBlocking {
            AKDataStoreUtil.getDataStore(AKGlobalApp.getContext()).data.first()[stringPreferencesKey("cache_cloud_device_vip_status_list")]
        }
        // The cached value is read as a string. Finding the first id in it is taken as proof that
        // the list was written.
        assertTrue(cached.toString(), cached.toString().contains(ids[0]))
    }
}
