/*
 * Wraps another RequestBody so that its bytes pass through a ProgressSink, which counts them and
 * works out an upload percentage; length and content type are passed through unchanged.
 * notifyProgress is called only when the whole-number percentage rises, so it fires at most once
 * for each percent step.
 */
package com.zenmerel.http

import com.zenmerel.core.callback.IAKUploadCallback
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class UploadRequestBody(
    val requestBody: RequestBody,
    private val callback: IAKUploadCallback?
) : RequestBody() {

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        // Buffers and the Android Studio profiler's tracker are written directly, without progress tracking
        if (sink is Buffer
            || sink.toString().contains("com.android.tools.profiler.support.network.HttpTracker\$OutputStreamTracker")
        ) {
            requestBody.writeTo(sink)
        } else {
            // The extra buffer sits on top of the progress sink; closing it flushes what is left
            // and also closes the sink passed in, through the forwarding sink.
            val bufferedSink: BufferedSink = wrapSink(sink).buffer()
            requestBody.writeTo(bufferedSink)
            // 关闭，将缓存数据刷出来
            bufferedSink.close()
        }
    }

    /**
     * 生成进度监控的 Sink，用于写数据到缓冲区
     */
    private fun wrapSink(sink: Sink): Sink {
        return ProgressSink(sink)
    }

    /**
     * 自定义 Sink，用于获取写入缓冲区的数据大小，
     * 以便统计计算当前写入进度。
     */
    private inner class ProgressSink(sink: Sink) : ForwardingSink(sink) {

        // 当前已写字节数
        private var bytesWritten: Long = 0
        private var contentLength: Long = 0
        private var lastPercent: Int = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)

            // The total length is fetched on the first write and cached for the writes that
            // follow.
            if (contentLength == 0L) {
                contentLength = this@UploadRequestBody.contentLength()
            }
            // 叠加当前已写字节数
            bytesWritten += byteCount
            // For example, 2500 bytes written of 10000 gives 25; lastPercent stops a second 25
            // from being reported again.
            val percent = (100 * bytesWritten / contentLength).toInt()
            if (percent > lastPercent) {
                lastPercent = percent
                notifyProgress(percent, bytesWritten, contentLength)
            }
        }
    }

    fun notifyProgress(percent: Int, bytesWritten: Long, contentLength: Long) {
    }
}
