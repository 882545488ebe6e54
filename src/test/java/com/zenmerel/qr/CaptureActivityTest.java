/*
 * Builds the capture screen through Robolectric, feeds it one synthetic NV21 preview frame and
 * idles the main looper until the decoded text shows up. ScanScreen sets an AppCompat theme before
 * onCreate and stores the text instead of acting on it, so the tests read it from result.
 */
package com.zenmerel.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenmerel.qr.ui.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A QR code in a camera preview frame reaches performScanSuccess through the capture screen's decoder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    public static class ScanScreen extends CaptureActivity {
        String result;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void performScanSuccess(String result) {
            this.result = result;
        }
    }

    /**
     * Writes the QR matrix into the luminance plane only, dark modules 0 and light 255 at index
     * y*size+x; the frame is size*size*3/2 bytes as NV21 needs, so 240 gives 86,400, and the
     * chroma bytes stay zero.
     */
    private static byte[] previewFrame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] nv21 = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
     * work posted there runs, and stops as soon as result is set.
     */
    private static void awaitResult(ScanScreen screen) throws InterruptedException {
        for (int i = 0; i < 250 && screen.result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void qrCodeInPreviewFrameIsReported() throws Exception {
        ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).setup().get();
        String text = "https://imilab.example/add?p=AB12CD&m=camera";

        screen.onPreviewFrame(previewFrame(text, 240), 240, 240);
        awaitResult(screen);

        assertEquals(text, screen.result);
    }

    @Test
    public void frameWithoutCodeReportsNothing() throws Exception {
        ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).setup().get();
        byte[] blank = new byte[240 * 240 * 3 / 2];
        // A uniform grey frame holds no code; the pause below gives the decoder time to report
        // before result is checked.
        java.util.Arrays.fill(blank, (byte) 200);

        screen.onPreviewFrame(blank, 240, 240);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(screen.result);
    }
}
