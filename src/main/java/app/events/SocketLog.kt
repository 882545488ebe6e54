package app.events

import com.zenmerel.log.AKLogUtil

/**
 * Log lines of the socket layer.
 */
object SocketLog {
    private const val TAG = "AKSocket"

    @JvmStatic
    fun log(message: String) = AKLogUtil.akLogI(TAG, message)

    @JvmStatic
    fun debug(message: String) = AKLogUtil.akLogD(TAG, message)
}
