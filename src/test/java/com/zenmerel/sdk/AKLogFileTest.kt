/*
 * Checks that AKLog, once initialised with false, writes an info line into today's log file under
 * the disk cache directory and leaves a debug line out.
 */
package com.zenmerel.sdk

import android.app.Application
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.log.AKLog
import com.zenmerel.log.AKLogUtil
import com.zenmerel.log.utils.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKLogFileTest {

    @Test
    fun logLinesReachTodaysLogFile() {
        AKGlobalApp.context = RuntimeEnvironment.getApplication()
        AKLog.init(false)
        AKLogUtil.akLogI("LogTest", "written to the daily file")
        AKLogUtil.akLogD("LogTest", "below the release level")

        // the name the log upload (UserInfoRepository) looks for
        val file = File(FileUtils.getDiskCacheDir("zenmerel"),
            "zenmerel_log_" + SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) + ".log")
        // The line may reach the file after the log calls return, so this polls every 20 ms for up
        // to 5 seconds; if the file was never created, readText below throws.
        val deadline = System.currentTimeMillis() + 5000
        while ((!file.exists() || !file.readText().contains("written to the daily file")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val text = file.readText()
        assertTrue(text, text.contains("info/LogTest") && text.contains("written to the daily file"))
        // The debug line was logged after the info line, and it is checked only once the info line
        // is in the file.
        assertTrue(text, !text.contains("below the release level"))
    }
}
