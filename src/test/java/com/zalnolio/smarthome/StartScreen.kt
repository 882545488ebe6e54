package com.zalnolio.smarthome

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import com.zalnolio.smarthome.AppTestSupport.clickText
import com.zalnolio.smarthome.AppTestSupport.destinationLabel
import com.zalnolio.smarthome.AppTestSupport.launch
import com.zalnolio.smarthome.AppTestSupport.nextStarted
import com.zalnolio.smarthome.AppTestSupport.settle
import com.zalnolio.smarthome.AppTestSupport.showingDialog
import com.zalnolio.smarthome.AppTestSupport.texts
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.broker.MqttBroker
import stubs.cloud.CloudServer
import stubs.device.DeviceStandIn
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command (not a test: it runs on its own with -Dtest=StartScreen).
 *
 * Starts the cloud stand-in, the MQTT broker (mosquitto) and the camera stand-in on 127.0.0.1, points
 * the app at them through the settings the app reads (DataStore custom_service, h5_service, mqtt_service), starts the app as Android does (the
 * manifest's Application, then the launcher activity from the launch intent), and after each step
 * prints the visible texts of the screen and writes a PNG.
 *
 * -Dstart.args: steps after the first screen, in order, space separated:
 *   consent  accept the privacy dialog (the main screen opens; not logged in, it shows the login page)
 *   login    log in with the stand-in's user on the login page (-Dstart.phone, -Dstart.password)
 * -Dstart.out: folder for the PNGs and screens.txt (the printed screens); default <buildDir>/start-screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class StartScreen {
    private val outDir = File(
        System.getProperty("start.out") ?: ((System.getProperty("buildDir") ?: "target") + "/start-screens")
    )
    private var shot = 0
    private val transcript = StringBuilder()

    private fun say(line: String) {
        println(line)
        transcript.append(line).append('\n')
    }
    private lateinit var current: Activity

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        val steps = (System.getProperty("start.args") ?: "").split(' ', ',').filter { it.isNotBlank() }
        val cloud = CloudServer.start(0)
        val broker = MqttBroker.start(0)
        cloud.setMqttUrl(broker.url())
        val device = DeviceStandIn.attach(cloud, broker.url())
        say("stand-ins: cloud ${cloud.baseUrl()}, MQTT broker ${broker.url()}, camera stand-in attached")
        try {
            AppTestSupport.setServices(cloud.baseUrl(), broker.url())
            current = launch(AppTestSupport.launcherIntent())
            settle(3000)
            show("first start")
            for (step in steps) {
                when (step) {
                    "consent" -> {
                        clickText(current, AppTestSupport.app.getString(com.zalnolio.str.R.string.imi_agreement_dialog_positive_text))
                        followStarted()
                        settle(8000) { destinationLabel(current) == "PasswordLoginFragment" }
                        settle(1000)
                        show("after consent")
                    }

                    "login" -> {
                        login(
                            System.getProperty("start.phone") ?: CloudServer.SEED_PHONE,
                            System.getProperty("start.password") ?: CloudServer.SEED_PASSWORD
                        )
                        show("after login")
                    }

                    else -> say("unknown step: $step")
                }
            }
        } finally {
            File(outDir, "screens.txt").writeText(transcript.toString())
            device.detach()
            broker.stop()
            cloud.stop()
        }
    }

    /** Starts what the current activity started, as the system would; the last one is shown. */
    private fun followStarted() {
        while (true) {
            val next = nextStarted(current) ?: return
            if (next.component == null) return
            current = launch(next)
            settle(1000)
        }
    }

    private fun login(phone: String, password: String) {
        val ids = com.zalnolio.account.R.id::class.java
        fun view(name: String): View = current.findViewById(ids.getField(name).getInt(null))
        (view("et_phone") as EditText).setText(phone)
        (view("et_password") as EditText).setText(password)
        (view("checkbox") as CompoundButton).isChecked = true
        settle(300)
        view("bt_login").performClick()
        settle(15000) { destinationLabel(current) == "HomeFragment" }
        followStarted()
        settle(5000)
    }

    private fun show(title: String) {
        val dialog = showingDialog()
        say("==== screen: $title - ${current.javaClass.simpleName}" + (destinationLabel(current)?.let { " / $it" } ?: ""))
        texts(current.window.decorView).forEach { say("  $it") }
        if (dialog != null) {
            say("  -- dialog --")
            texts(dialog.window!!.decorView).forEach { say("  $it") }
        }
        outDir.mkdirs()
        val file = File(outDir, "%02d-%s.png".format(++shot, title.replace(' ', '-')))
        FileOutputStream(file).use { screenshot(dialog).compress(Bitmap.CompressFormat.PNG, 100, it) }
        say("  screenshot: ${file.absolutePath}")
    }

    private fun screenshot(dialog: Dialog?): Bitmap {
        val decor = current.window.decorView
        val w = decor.width.coerceAtLeast(1)
        val h = decor.height.coerceAtLeast(1)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        decor.draw(canvas)
        val dDecor = dialog?.window?.decorView ?: return bmp
        canvas.drawColor(Color.argb(100, 0, 0, 0))
        if (dDecor.width == 0) {
            dDecor.measure(
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST)
            )
            dDecor.layout(0, 0, dDecor.measuredWidth, dDecor.measuredHeight)
        }
        val gravity = dialog.window!!.attributes.gravity
        val top = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) h - dDecor.height
        else (h - dDecor.height) / 2
        canvas.save()
        canvas.translate(((w - dDecor.width) / 2).toFloat(), top.toFloat())
        canvas.clipRect(0, 0, dDecor.width, dDecor.height)
        dDecor.draw(canvas)
        canvas.restore()
        return bmp
    }
}
