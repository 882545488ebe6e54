package app.telemetry

/**
 * formatException wraps the message; a null message appears as the text null.
 */
object FfmpegErrors {

    @JvmStatic
    fun formatException(throwable: Throwable): String {
        return "AKFfmpegException { ${throwable.message} }"
    }

    // Intentionally a no-op: errors are not reported anywhere
    @JvmStatic
    fun report(error: String?) {
    }
}
