package app.player

import android.app.Application
import android.os.Bundle
import audio.AudioEngine
import audio.AudioParam
import com.madv.soundtouch.SoundTouch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The live player's voice changer: a voice type sets the talkback pitch in the sound engine;
 * type 0 turns it off; a camera that talks G.711 keeps the plain voice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlayerVoiceChangeTest {

    @Test
    fun voiceTypeSetsThePitchUnlessTheCameraTalksG711() {
        val player = LivePlayer("iot-1")
        player.setVoiceChangeType(1)
        assertTrue(AudioEngine.getInstance().enabled)
        assertEquals(6, SoundTouch.getInstance().rate)

        player.setVoiceChangeType(0)
        assertFalse(AudioEngine.getInstance().enabled)
        assertEquals(0, SoundTouch.getInstance().rate)

        player.option(999, Bundle().apply { putSerializable("audio_params", AudioParam.AUDIO_PARAM_MONO_8K_G711A) })
        player.setVoiceChangeType(3)
        assertFalse(AudioEngine.getInstance().enabled)
        assertEquals(0, SoundTouch.getInstance().rate)
    }
}
