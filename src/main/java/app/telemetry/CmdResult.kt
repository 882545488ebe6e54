package app.telemetry

import com.zenmerel.media.core.FFmpegResultCode

/**
 * Outcome of one FFmpeg session: its id, the return code (null when it never ran) and the
 * failure text.
 */
class CmdResult(val sessionId: Long, val resultCode: FFmpegResultCode?, val message: String?) {
    override fun toString(): String = "CmdResult{sessionId=$sessionId, resultCode=$resultCode, message=$message}"
}
