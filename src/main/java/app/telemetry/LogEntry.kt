/*
 * Immutable log record tying an optional level and message to a session id, printable for
 * debugging.
 */
package app.telemetry

class LogEntry(val sessionId: Long, val level: LogLevel?, val message: String?) {
    override fun toString(): String {
        return "Log{" +
                "sessionId=" + sessionId +
                ", level=" + level +
                ", message='" + message + '\'' +
                '}'
    }
}
