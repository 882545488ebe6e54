/*
 * Drives ArgusCaptureActivity, the QR scan page, under Robolectric with the camera permission
 * granted. QR codes are made with ZXing, either as a raw preview frame fed to onPreviewFrame or as
 * a PNG returned from a gallery pick. In both cases the page must finish with result code 1 and
 * the code's text under "result_data". The other tests tap the add-manually, help and torch
 * controls, then check result codes 3 and 4 or the camera's flash mode.
 */
package com.zalnolio.device

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.device.presentation.page.qr.ArgusCaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/** The scan page answers its caller with result code 1 and the scanned text (camera or gallery), 3 for "add manually", 4 for help; its torch button lights the camera torch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArgusCaptureActivityTest {

    /**
     * Runs before every test, so GlobalApp is set up and the camera permission is already granted
     * when the page opens.
     */
    @Before fun app() {
        GlobalApp.init(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
    }

    private fun open() = Robolectric.buildActivity(
        ArgusCaptureActivity::class.java, ArgusCaptureActivity.createIntent(RuntimeEnvironment.getApplication(), null)
    ).setup().get()

    /** A camera preview frame (NV21, luminance only) showing a QR code of the text. */
    private fun frame(text: String, size: Int = 240): ByteArray {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes. For 240
        // that is 57600 + 28800 = 86400. Only the luminance plane is filled here, and the chroma
        // bytes stay 0.
        val nv21 = ByteArray(size * size * 3 / 2)
        // Dark modules become 0 and light ones 255 (stored as the byte -1), which gives a
        // black-on-white code in the luminance plane.
        for (y in 0 until size) for (x in 0 until size) nv21[y * size + x] = if (matrix.get(x, y)) 0 else 255.toByte()
        return nv21
    }

    @Test
    fun scannedDeviceCodeIsHandedBackWithCode1() {
        val page = open()
        val code = "https://imilab.example/bind?O=11:22:33:44:55:66&p=imilab.ipc.c1&m=AABBCCDDEEFF"
        page.onPreviewFrame(frame(code), 240, 240)
        // Waits up to 250 rounds of 20 ms, about five seconds, draining the main looper each
        // round. It stops as soon as the page is finishing.
        for (i in 0 until 250) {
            if (page.isFinishing) break
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, shadowOf(page).resultCode)
        // The scanned text must come back unchanged.
        assertEquals(code, shadowOf(page).resultIntent.getStringExtra("result_data"))
    }

    @Test
    fun addManuallyAnswersCode3() {
        val page = open()
        page.findViewById<TextView>(R.id.tv_add_self).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, shadowOf(page).resultCode)
        assertEquals(true, page.isFinishing)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pictureFromTheGalleryIsDecodedAndHandedBackWithCode1() {
        // The media read permissions are granted alongside the camera one before the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        val page = open()
        page.findViewById<TextView>(R.id.tv_picture).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        val code = "https://imilab.example/bind?p=imilab.ipc.c1"
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240)
        val picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        // -0x1000000 is opaque black (0xFF000000) and -1 is opaque white. NATIVE graphics mode
        // keeps these real pixels, so the saved PNG still holds the code.
        for (y in 0 until 240) for (x in 0 until 240) picture.setPixel(x, y, if (matrix.get(x, y)) -0x1000000 else -1)
        val file = File(page.cacheDir, "picked.png").also { f -> f.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The picked file's URI is handed back with RESULT_OK, as if the picker had returned it.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        for (i in 0 until 250) {
            if (page.isFinishing) break
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, shadowOf(page).resultCode)
        assertEquals(code, shadowOf(page).resultIntent.getStringExtra("result_data"))
    }

    @Test
    fun commonProblemsAnswersCode4() {
        val page = open()
        page.findViewById<TextView>(R.id.tv_right_title).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, shadowOf(page).resultCode)
        assertEquals(true, page.isFinishing)
    }

    @Test
    fun torchButtonLightsTheCameraTorch() {
        val page = open()
        // The surface callback is called by hand so that the page's camera setup runs before the
        // torch button is tapped.
        page.surfaceCreated(page.findViewById<android.view.SurfaceView>(com.zenmerel.qr.R.id.preview_view).holder)
        page.findViewById<TextView>(R.id.tv_flash).performClick()
        assertEquals(android.hardware.Camera.Parameters.FLASH_MODE_TORCH, d3.d_2.c().e().parameters.flashMode)
    }
}
