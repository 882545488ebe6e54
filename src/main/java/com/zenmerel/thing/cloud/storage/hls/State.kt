package com.zenmerel.thing.cloud.storage.hls

/** Progress of an HLS download: segments written of all segments in the playlist. */
class Progress(val downloadSize: Long = 0, val totalSize: Long = 0) {
    /** Percent done, 0..100. */
    fun progress(): Int = if (totalSize <= 0) 0 else (downloadSize * 100 / totalSize).toInt()

    override fun toString(): String = "$downloadSize/$totalSize"
}

/** States of a DownloadTask; Failed, Stopped and Succeed are final. */
sealed class State(open val progress: Progress = Progress()) {
    class None : State()
    class Waiting(override val progress: Progress) : State(progress)
    class Downloading(override val progress: Progress) : State(progress)
    class Failed(override val progress: Progress, val error: Throwable? = null) : State(progress)
    class Stopped(override val progress: Progress) : State(progress)
    class Succeed(override val progress: Progress) : State(progress)
}
