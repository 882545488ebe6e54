package com.zalnolio.mine

import android.app.Application
import com.zalnolio.mine.presentation.page.checkupdates.autoupdate.AutoUpdateUiState
import com.zalnolio.mine.presentation.page.checkupdates.autoupdate.AutoUpdateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Auto-update page: the user's switch, then each device's switch, turned off for one camera. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoUpdateViewModelTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    @Test
    fun listsHomeCamerasAndTurnsOneDeviceSwitchOff() {
        MineTestEnv.startLoggedIn()
        val vm = AutoUpdateViewModel()
        fun state() = vm.uiStateFlow.value.autoUpdateUiState

        vm.getUserSwitch()
        MineTestEnv.waitFor("device list") { state() is AutoUpdateUiState.GetDeviceAutoUpdateList }
        val devices = (state() as AutoUpdateUiState.GetDeviceAutoUpdateList).deviceList
        assertEquals(2, devices.size)

        val front = devices.first()
        vm.updateDeviceSwitch(false, front.deviceInfo?.iotId, 0)
        MineTestEnv.waitFor("switch update") { state() is AutoUpdateUiState.UpdateDeviceSwitch }

        vm.getDeviceAutoUpdateList()
        MineTestEnv.waitFor("list again") { state() is AutoUpdateUiState.GetDeviceAutoUpdateList }
        val again = (state() as AutoUpdateUiState.GetDeviceAutoUpdateList).deviceList
        assertFalse(again.first { it.deviceInfo?.iotId == front.deviceInfo?.iotId }.checked)
    }
}
