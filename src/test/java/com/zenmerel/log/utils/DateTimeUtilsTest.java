/*
 * Checks DateTimeUtils under a fixed GMT+01:00 default zone, set before each test and restored
 * after it so later tests get the JVM's own zone back.
 */
package com.zenmerel.log.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimeUtilsTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void shiftsByTheRawZoneOffsetAndFormatsThroughAndroid() {
        // as its comment says: +1 h zone, utcTime 7,200,000 and offset 500 give 3,600,500
        assertEquals(3_600_500L, DateTimeUtils.addToUtcMillis(7_200_000L, 500L));
        // 3,600,000 ms is 01:00 UTC, which reads 02:00 in the +1 h zone.
        assertEquals("1970-01-01 02:00", DateTimeUtils.formatTime(3_600_000L, "yyyy-MM-dd HH:mm"));
    }
}
