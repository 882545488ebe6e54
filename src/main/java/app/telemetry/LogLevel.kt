/*
 * Pairs each level with its integer, rising from quiet at -8 to trace at 56.
 */
package app.telemetry

/**
 * FFmpeg's log levels (av_log values).
 */
enum class LogLevel(val value: Int) {
    AV_LOG_QUIET(-8),
    AV_LOG_PANIC(0),
    AV_LOG_FATAL(8),
    AV_LOG_ERROR(16),
    AV_LOG_WARNING(24),
    AV_LOG_INFO(32),
    AV_LOG_VERBOSE(40),
    AV_LOG_DEBUG(48),
    AV_LOG_TRACE(56)
}
