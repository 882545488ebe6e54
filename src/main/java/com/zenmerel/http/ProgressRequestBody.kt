/*
 * Streams a file into an OkHttp request body in fixed-size chunks and reports the upload
 * percentage to a listener on the Android main thread. Each chunk is counted, a ProgressNotifier
 * carrying the running total is posted to the main looper, and only then are the bytes written to
 * the sink. The shorter constructor uses 1024-byte chunks.
 */
package com.zenmerel.http

import android.os.Handler
import android.os.Looper
import com.zenmerel.http.callback.IAKProgressCallback
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(var file: File,
                          var mediaType: String,
                          var chunkSize: Int,
                          val listener: IAKProgressCallback) : RequestBody() {

    constructor(file: File, mediaType: String, listener: IAKProgressCallback) : this(
        file,
        mediaType,
        1024,
        listener
    )

    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val readBytes = ByteArray(chunkSize)
        file.inputStream().use { stream ->

            var uploaded = 0L
            // Posting through a main-looper Handler means onProgress runs on the UI thread,
            // whatever thread calls writeTo.
            val handler = Handler(Looper.getMainLooper())
            while (true) {
                val read = stream.read(readBytes)
                if (read == -1) {
                    break
                }
                // Counts the chunk before posting, so the last chunk reports 100. For example,
                // 2048 bytes in 1024-byte chunks posts 50 and 100. An empty file never posts at all.
                uploaded += read
                handler.post(ProgressNotifier(uploaded, fileLength))
                sink.write(readBytes, 0, read)
            }
        }
    }

    inner class ProgressNotifier internal constructor(internal var written: Long,
                                                      internal var total: Long) : Runnable {
        override fun run() {
            // Multiplying before dividing keeps the integer percentage accurate: 1024 written of
            // 3000 gives 102400 / 3000 = 34.
            listener.onProgress((100 * written / total).toInt())
        }
    }

}
