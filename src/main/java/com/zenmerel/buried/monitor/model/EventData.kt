package com.zenmerel.buried.monitor.model

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * One recorded event: eventType 0 a click, 10 a page shown (resume), 11 a page left (pause).
 * eventId names the page (activity class) or the clicked view (page#view id); eventTime is
 * System.currentTimeMillis().
 */
data class EventData(
    val eventType: Int,
    val eventId: String?,
    val eventTime: Long,
    val activityWeakReference: WeakReference<Activity>?,
)
