package app.telemetry

import com.zenmerel.media.core.FFmpegResultCode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs FFmpeg argument lists in the native ffmpeg_cmd library (loaded by AKMediaCore), one
 * session id per run.
 */
object CmdExecutor {

    private val sessionIds = AtomicLong(0)
    private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()

    /** Runs the command on the calling thread. */
    @JvmStatic
    fun build(cmdList: Array<String>?): CmdResult {
        val sessionId = sessionIds.incrementAndGet()
        if (cmdList.isNullOrEmpty()) {
            return CmdResult(sessionId, null, "empty command")
        }
        return try {
            val code = nativeExecute(sessionId, cmdList)
            CmdResult(sessionId, FFmpegResultCode(code), if (code == FFmpegResultCode.COMPLETE_CODE) null else FfmpegErrors.formatException(RuntimeException("ffmpeg returned $code")))
        } catch (e: Throwable) {
            val error = FfmpegErrors.formatException(e)
            FfmpegErrors.report(error)
            CmdResult(sessionId, null, error)
        }
    }

    /** Runs the command on a worker thread and hands the result to [onResult] there. */
    @JvmStatic
    fun runAsync(cmdList: Array<String>?, onResult: (CmdResult) -> Unit) {
        asyncExecutor.execute { onResult(build(cmdList)) }
    }

    /** Cancels the session [sessionId]; 0 cancels every running session. */
    @JvmStatic
    fun cancel(sessionId: Long) {
        try {
            nativeCancel(sessionId)
        } catch (e: Throwable) {
            FfmpegErrors.report(FfmpegErrors.formatException(e))
        }
    }

    @JvmStatic
    private external fun nativeExecute(sessionId: Long, arguments: Array<String>): Int

    @JvmStatic
    private external fun nativeCancel(sessionId: Long)
}
