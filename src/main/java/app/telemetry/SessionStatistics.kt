/*
 * Mutable holder for one session's encoding progress: frame count, frame rate, quality, size,
 * time, bitrate and speed, with a string form for logs.
 */
package app.telemetry

class SessionStatistics(
    var sessionId: Long,
    var videoFrameNumber: Int,
    var videoFps: Float,
    var videoQuality: Float,
    var size: Long,
    var time: Double,
    var bitrate: Double,
    var speed: Double
) {
    /**
     * Fields are printed in declaration order, with no units added.
     */
    override fun toString(): String {
        return "Statistics{" +
                "sessionId=" + sessionId +
                ", videoFrameNumber=" + videoFrameNumber +
                ", videoFps=" + videoFps +
                ", videoQuality=" + videoQuality +
                ", size=" + size +
                ", time=" + time +
                ", bitrate=" + bitrate +
                ", speed=" + speed +
                '}'
    }
}
