/*
 * Sets up buried-point monitoring and event reporting. initAndStartBuried calls initMonitor on
 * AKBuriedPoint with the application, then startMonitor with the listener. initEventReport
 * replaces the shared commonConfig and passes the strategy to EventTraceHelper. innerBuriedHandle
 * reports clicks and pairs page resumes with pauses to report how long a page stayed visible.
 */
package com.zenmerel.statistics

import android.app.Application
import com.zenmerel.buried.AKBuriedPoint
import com.zenmerel.buried.listener.IAKBuriedPointListener
import com.zenmerel.buried.monitor.model.EventData
import com.zenmerel.statistics.config.CommonConfig
import com.zenmerel.statistics.event.DefaultBuriedPointListener
import com.zenmerel.statistics.event.EventTraceHelper
import com.zenmerel.statistics.strategy.IReportStrategy

object AKStatistics {


    var isOpenStatistic: Boolean = true

    /**
     * This holds a config built from "ak_traceId" until initEventReport replaces it.
     */
    var commonConfig: CommonConfig = CommonConfig("ak_traceId")

    /**
     * 初始化Application 和 事件跟踪的监听者
     * @param akStatisticsListener 事件跟踪上报的监听 可传递进来解析完的事件
     */
    fun initAndStartBuried(
        application: Application,
        akStatisticsListener: IAKBuriedPointListener = DefaultBuriedPointListener()
    ) {
        AKBuriedPoint.apply {
            // 初始化
            initMonitor(application)
            // 开启事件监听与跟踪
            startMonitor(akStatisticsListener)
        }
    }


    fun initEventReport(commonConfig: CommonConfig, reportStrategy: IReportStrategy) {
        // The object name is needed here because the parameter hides the property of the same
        // name.
        AKStatistics.commonConfig = commonConfig
        EventTraceHelper.init(reportStrategy)
    }


    private fun innerBuriedHandle() {


        // 页面曝光：记录 resume 事件，在对应页面 pause 时上报停留时长
        val stack = ArrayList<EventData>()
        AKBuriedPoint.addIAKBuriedPointListener(object : IAKBuriedPointListener {
            override fun onEvent(eventData: EventData) {
                when (eventData.eventType) {
                    // 点击
                    AKBuriedPoint.EVENT_CLICK -> {
                        // A click event with a null eventId throws here.
                        EventTraceHelper.click(eventData.eventId!!, "")
                    }

                    // resume
                    AKBuriedPoint.EVENT_PAGE_RESUME -> {
                        stack.add(eventData)
                    }

                    // pause
                    AKBuriedPoint.EVENT_PAGE_PAUSE -> {
                        if (stack.isEmpty()) {
                            return
                        }

                        val iterator = stack.iterator()
                        while (iterator.hasNext()) {
                            val resumed = iterator.next()
                            val resumedActivity = resumed.activityWeakReference?.get()
                            val pausedActivity = eventData.activityWeakReference?.get()
                            // Every stored resume for the same activity is reported and removed,
                            // not only the latest. If both weak references return null, null
                            // equals null and the entries match.
                            if (resumedActivity == pausedActivity) {
                                // For example, a resume at 1000 and a pause at 4500 give a
                                // duration of 3500, in the units of eventTime.
                                val duration = eventData.eventTime - resumed.eventTime
                                EventTraceHelper.exposure(eventData.eventId!!, duration, "")
                                // Removing through the iterator lets the loop delete entries while
                                // it is still going through the list.
                                iterator.remove()
                            }
                        }

                    }
                }
            }
        })


    }


}
