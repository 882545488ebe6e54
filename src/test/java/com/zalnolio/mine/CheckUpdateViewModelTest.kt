package com.zalnolio.mine

import android.app.Application
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateUiState
import com.zalnolio.mine.presentation.page.checkupdates.CheckUpdateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Check-update page: the camera on old firmware is offered 1.1.0, confirmed, and polled to done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckUpdateViewModelTest {

    /** Other parts' tests in this sandbox start Koin themselves. */
    @After fun noKoin() = stopKoin()

    @Test
    fun upgradesOutdatedCameraAndFollowsProgressToTheEnd() {
        MineTestEnv.startLoggedIn()
        val vm = CheckUpdateViewModel()
        fun state() = vm.uiStateFlow.value.checkUpdateUiState

        vm.getDeviceCheckUpdateList()
        MineTestEnv.waitFor("check list") { state() is CheckUpdateUiState.GetDeviceCheckUpdateList }
        val list = (state() as CheckUpdateUiState.GetDeviceCheckUpdateList).deviceCheckUpdateList
        val outdated = list.single { it.deviceFirmwareInfo?.status == 0 || it.deviceFirmwareInfo?.status == 1 }
        assertEquals("1.1.0", outdated.deviceFirmwareInfo?.versionName)

        vm.confirmUpgradeFirmware(outdated)
        MineTestEnv.waitFor("upgrade finished", 60000) {
            val s = state()
            s is CheckUpdateUiState.UpdateDeviceProgressList &&
                s.deviceCheckUpdateList.single { it.deviceInfo?.iotId == outdated.deviceInfo?.iotId }
                    .deviceFirmwareInfo?.status == 5
        }
        vm.cancelLoopProgress()
        assertTrue(state() is CheckUpdateUiState.UpdateDeviceProgressList)
    }
}
