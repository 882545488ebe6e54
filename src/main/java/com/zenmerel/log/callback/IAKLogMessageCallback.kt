package com.zenmerel.log.callback

import com.zenmerel.log.model.AKLogMessage

/**
 * Listener sink for all the streams
 */
interface IAKLogMessageCallback {
    /**
     * This function is called when a log event is generated.
     * Its implementation should be used to send the event to the desired endpoint.
     * params message: log message generated in the specific stream.
     */
    fun onLogMessage(message: AKLogMessage)
}
