/*
 * Turns buried-point events into trace reports: clicks are reported at once, while page resume
 * events are kept until a pause for the same activity, and the gap between them is reported as
 * exposure time.
 */
package com.zenmerel.statistics.event

import com.zenmerel.buried.AKBuriedPoint
import com.zenmerel.buried.listener.IAKBuriedPointListener
import com.zenmerel.buried.monitor.model.EventData
import com.zenmerel.statistics.event.EventTraceHelper.click
import com.zenmerel.statistics.event.EventTraceHelper.exposure

/**
 * 默认实现埋点监听类，可自定义实现
 * */
class DefaultBuriedPointListener : IAKBuriedPointListener {
    /**
     * Unmatched resume events, shared across onEvent calls; an activity that never pauses leaves
     * its entry here.
     */
    private val exposureActivityList: MutableList<EventData> = mutableListOf()

    override fun onEvent(eventData: EventData) {
        when (eventData.eventType) {
            // 点击
            AKBuriedPoint.EVENT_CLICK -> click(
                eventData.eventId!!,
                ""
            )

            // 页面开始
            AKBuriedPoint.EVENT_PAGE_RESUME -> exposureActivityList.add(eventData)

            // 页面结束
            AKBuriedPoint.EVENT_PAGE_PAUSE -> {
                if (exposureActivityList.isNotEmpty()) {
                    //更新暴露时长
                    val iterator = exposureActivityList.iterator()
                    while (iterator.hasNext()) {
                        val exposureData: EventData = iterator.next()
                        val eventActivity =
                            exposureData.activityWeakReference?.get()

                        val activity = eventData.activityWeakReference?.get()
                        // Both references cleared also match, since null equals null.
                        if (eventActivity == activity) {
                            // Example: resume at 1000 and pause at 4500 give 3500.
                            val exposureTime: Long = eventData.eventTime - exposureData.eventTime
                            exposure(
                                eventData.eventId!!,
                                exposureTime,
                                "",
                            )
                            // Removing through the iterator avoids a concurrent-modification error
                            // and reports each resume only once.
                            iterator.remove()
                        }
                    }
                }
            }
        }
    }
}
