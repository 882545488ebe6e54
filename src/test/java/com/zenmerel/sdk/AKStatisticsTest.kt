/*
 * Checks that page tracking turns an activity that is shown and then paused into one exposure
 * report. The strategy passed to initEventReport captures every report map,
 * initAndStartBuried(app) starts tracking for the application, and a Robolectric activity driven
 * through setup() and pause() produces the report.
 */
package com.zenmerel.sdk

import android.app.Activity
import android.app.Application
import com.zenmerel.core.application.AKGlobalApp
import com.zenmerel.statistics.AKStatistics
import com.zenmerel.statistics.config.CommonConfig
import com.zenmerel.statistics.strategy.IReportStrategy
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AKStatisticsTest {

    class ShownPage : Activity()

    @Test
    fun pageShownAndLeftIsReportedAsExposure() {
        val app = RuntimeEnvironment.getApplication()
        AKGlobalApp.context = app
        /**
         * Reports may be appended from another thread while the loop below iterates, and a
         * copy-on-write list tolerates that.
         */
        val reports = CopyOnWriteArrayList<Map<String, Any>>()
        AKStatistics.initEventReport(CommonConfig("trace-1", appVersion = "1.0.0"), object : IReportStrategy {
            override fun report(data: Map<String, Any>) {
                reports.add(data)
            }
        })
        AKStatistics.initAndStartBuried(app)

        Robolectric.buildActivity(ShownPage::class.java).setup().pause()

        val deadline = System.currentTimeMillis() + 5000
        while (reports.none { it["eventKey"] == "ShownPage" } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        /**
         * first throws NoSuchElementException if no matching report arrived within the 5 seconds;
         * the expected eventKey is the activity's simple class name.
         */
        val exposure = reports.first { it["eventKey"] == "ShownPage" }
        assertEquals(2, exposure["eventType"])
        assertEquals("ShownPage", exposure["eventKey"])
        assertEquals("trace-1", exposure["traceId"])
        assertTrue((exposure["eventValue"] as String).toLong() >= 0)
    }
}
