package app.player

import android.app.Application
import com.zenmerel.core.application.AKGlobalApp
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The live player's recording: a recording that cannot start (the camera's P2P link is not up)
 * leaves record mode off, so the user can start one again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlayerRecordTest {

    @Test
    fun aRecordingThatFailsToStartLeavesRecordModeOff() {
        AKGlobalApp.context = RuntimeEnvironment.getApplication()
        val player = LivePlayer("iot-rec")
        val path = File(RuntimeEnvironment.getApplication().cacheDir, "record/clip.mp4").path

        player.startRecord(path)

        assertFalse(player.getMode().contains(104))
    }
}
