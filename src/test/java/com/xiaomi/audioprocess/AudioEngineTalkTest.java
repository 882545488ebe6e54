/*
 * Checks the AudioEngine talk path under Robolectric: a shadow microphone feeds PCM, and the
 * engine encodes it to G.711 A-law and hands each frame to the sender, tagged with the stream type
 * set on mAudioProcess. The first test decodes the first frame sent and compares it sample by
 * sample with the tone. It then checks that stop resets the status and both worker threads. The
 * second test floods playAudio while only speaking is active and checks that the caller is not
 * left waiting. The After method clears the shadow source so no test inherits another's
 * microphone.
 */
package com.xiaomi.audioprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.aaccodec.G711;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioEngineTalkTest {

    @After
    public void clearMic() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void microphonePcmGoesOutAsG711FramesToTheSender() throws Exception {
        // The microphone gives a 500 Hz tone at 16 kHz, 16-bit mono.
        final long[] sample = {0};
        // sample[0] counts samples across reads, so the tone stays continuous however the engine
        // splits its reads. Each 16-bit sample is written low byte first.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                for (int i = 0; i < len / 2; i++, sample[0]++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 500 * sample[0] / 16000.0));
                    b[off + 2 * i] = (byte) s;
                    b[off + 2 * i + 1] = (byte) (s >> 8);
                }
                return len;
            }
        });
        Context context = ApplicationProvider.getApplicationContext();
        AudioEngine engine = new AudioEngine(context, 16000, 16000);
        engine.mAudioProcess.setAudioStremType(1027);
        LinkedBlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();
        engine.setAudioSender((data, type) -> {
            assertEquals(1027, type);
            sent.add(data);
        });

        engine.startSpeak();
        byte[] g711 = sent.poll(5, TimeUnit.SECONDS);
        engine.stop();

        // One AAC_FRAME_SIZE of PCM (1024 samples) per frame, one A-law byte a sample.
        assertEquals(AudioProcess.AAC_FRAME_SIZE / 2, g711.length);
        byte[] pcm = new byte[AudioProcess.AAC_FRAME_SIZE];
        assertEquals(pcm.length, G711.decode(g711, 0, g711.length, pcm));
        for (int i = 0; i < g711.length; i++) {
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            double expected = 8000 * Math.sin(2 * Math.PI * 500 * i / 16000.0);
            // At amplitude 8000, A-law quantises in steps of 256, so a mid-step decode is within
            // 128 of its input; 140 leaves room for that plus the truncation to short. Comparing
            // against index i requires the first frame sent to start at the first microphone
            // sample.
            assertTrue("sample " + i + ": " + s + " vs " + expected, Math.abs(s - expected) <= 140);
        }
        assertEquals(0, engine.mStatus);
        assertTrue(engine.mEncodeThread == null && engine.mAudioProcess.mRecordThread == null);
    }

    @Test
    public void framesArrivingWhileOnlySpeakingDoNotBlockTheCaller() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AudioEngine engine = new AudioEngine(context, 16000, 16000);
        engine.startSpeak();

        // More frames than the 200-frame queue holds, with no decode thread to take them.
        Thread network = new Thread(() -> {
            for (int i = 0; i < 250; i++) {
                engine.playAudio(new byte[160], i, 1027);
            }
        });
        network.start();
        network.join(5000);
        // If the thread is alive after the 5 s join, a playAudio call had not returned. The
        // interrupt releases it before stop.
        boolean blocked = network.isAlive();
        network.interrupt();
        engine.stop();

        assertFalse("playAudio blocked the caller", blocked);
    }
}
