package com.zenmerel.buried.listener

import com.zenmerel.buried.monitor.model.EventData

/**
 * Receives each event the buried-point monitor records.
 */
interface IAKBuriedPointListener {
    fun onEvent(eventData: EventData)
}
