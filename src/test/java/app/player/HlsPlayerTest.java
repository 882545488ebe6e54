package app.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cloud player prepares and starts an HLS playlist and learns its length from the playlist. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HlsPlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startedPlayerReadsDurationFromPlaylist() throws Exception {
        File dir = tmp.newFolder("cloud");
        String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:6.0,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n";
        Files.write(new File(dir, "index.m3u8").toPath(), playlist.getBytes(StandardCharsets.UTF_8));

        // HlsPlayer plays the URI made of iotId + segmentId
        String iotId = "file://" + dir.getAbsolutePath() + "/";
        HlsPlayer player = new HlsPlayer(ApplicationProvider.getApplicationContext(), iotId);
        Bundle source = new Bundle();
        source.putString("productId", "camera-1");
        source.putLong("beginTime", 1_700_000_000_000L);
        source.putLong("endTime", 1_700_000_010_000L);
        source.putString("token", "user-token");
        source.putString("segmentId", "index.m3u8");
        player.setDataSource(source);
        player.prepare();
        player.start();

        int duration = -1;
        for (int i = 0; i < 300 && duration != 10_000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            duration = player.getDuration();
        }
        assertEquals(4, player.getState());
        assertEquals(10_000, duration);
        player.destroy();
    }
}
