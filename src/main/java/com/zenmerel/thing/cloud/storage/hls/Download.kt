/*
 * Downloads an HLS media playlist into one local file. The playlist text is fetched and parsed
 * into a list of segment addresses, each with its AES-128 key address and IV; each segment is then
 * fetched, decrypted when it has a key, and appended in playlist order. DownloadTask exposes its
 * progress as a StateFlow. It moves from Waiting to Downloading with a count of segments written,
 * and ends in Succeed, Failed or Stopped. Every HTTP request of the task goes through fetch, which
 * adds the token headers and the config's headers and uses the config's client. Keys are fetched
 * once per key address and cached for the task.
 */
package com.zenmerel.thing.cloud.storage.hls

import com.zenmerel.thing.cloud.storage.hls.core.DownloadConfig
import com.zenmerel.thing.cloud.storage.hls.helper.Default
import java.io.File
import java.io.OutputStream
import java.net.URI
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request

/**
 * A download of an HLS recording (cloud storage): the playlist at [url] is read and its media segments are
 * written one after another into savePath/saveName (a MPEG-TS file); AES-128 segments (#EXT-X-KEY) are
 * decrypted with the playlist's key. Runs in [scope] on the IO dispatcher once started.
 */
fun download(
    scope: CoroutineScope,
    url: String,
    saveName: String,
    savePath: String,
    config: DownloadConfig = DownloadConfig(),
): DownloadTask = DownloadTask(scope, url, saveName, savePath, config)

class DownloadTask(
    private val scope: CoroutineScope,
    val url: String,
    val saveName: String,
    val savePath: String,
    private val config: DownloadConfig,
) {
    private val stateFlow = MutableStateFlow<State>(State.None())
    private var job: Job? = null

    fun state(): StateFlow<State> = stateFlow.asStateFlow()

    fun file(): File = File(savePath, saveName)

    fun start() {
        // A second start while a download runs is ignored.
        if (job?.isActive == true) return
        // Waiting keeps the last progress, so a restarted task shows where the stopped one reached
        // until the playlist is read again.
        stateFlow.value = State.Waiting(stateFlow.value.progress)
        val previous = job
        job = scope.launch(Dispatchers.IO) {
            // After stop, the cancelled job may still be finishing; waiting for it keeps two jobs
            // from writing the same file at once.
            previous?.join()
            var progress = Progress()
            try {
                val playlistUri = URI(url)
                val segments = parsePlaylist(String(fetch(url)), playlistUri)
                progress = Progress(0, segments.size.toLong())
                stateFlow.value = State.Downloading(progress)
                val target = file()
                target.parentFile?.mkdirs()
                // The file is truncated, so a restart writes all segments again from the first.
                target.outputStream().buffered().use { out ->
                    segments.forEachIndexed { index, segment ->
                        if (!isActive) return@launch
                        writeSegment(segment, out)
                        // Progress counts segments, e.g. after the second of four segments it is
                        // 2/4, which progress() gives as 50 percent.
                        progress = Progress(index + 1L, segments.size.toLong())
                        stateFlow.value = State.Downloading(progress)
                    }
                }
                stateFlow.value = State.Succeed(progress)
            } catch (e: Exception) {
                // Cancellation also arrives here as an exception; a Stopped state set by stop is
                // kept rather than replaced by Failed.
                if (stateFlow.value !is State.Stopped) stateFlow.value = State.Failed(progress, e)
            }
        }
    }

    fun stop() {
        // Cancellation takes effect at the job's next check or suspension, but the state becomes
        // Stopped at once.
        job?.cancel()
        stateFlow.value = State.Stopped(stateFlow.value.progress)
    }

    private class Segment(val uri: String, val keyUri: String?, val iv: ByteArray?)

    private fun parsePlaylist(text: String, base: URI): List<Segment> {
        val segments = ArrayList<Segment>()
        var keyUri: String? = null
        var keyIv: ByteArray? = null
        /**
         * Each segment's media sequence number starts at the #EXT-X-MEDIA-SEQUENCE value (0 if
         * absent or unreadable) and rises by one per segment line.
         */
        var sequence = 0L
        for (raw in text.lines()) {
            val line = raw.trim()
            when {
                line.startsWith("#EXT-X-MEDIA-SEQUENCE:") ->
                    sequence = line.substringAfter(':').trim().toLongOrNull() ?: 0L
                // A key line applies to every following segment until the next key line. Any
                // METHOD other than AES-128 clears the key, so those segments are copied as
                // fetched.
                line.startsWith("#EXT-X-KEY:") -> {
                    val attrs = line.substringAfter(':')
                    val method = Regex("METHOD=([^,]+)").find(attrs)?.groupValues?.get(1)
                    keyUri = if (method == "AES-128")
                        Regex("URI=\"([^\"]+)\"").find(attrs)?.groupValues?.get(1)?.let { base.resolve(it).toString() }
                    else null
                    // The hex IV is left-padded to 32 digits and read two digits per byte, e.g.
                    // IV=0x1A gives fifteen zero bytes followed by 0x1A.
                    keyIv = Regex("IV=0[xX]([0-9a-fA-F]+)").find(attrs)?.groupValues?.get(1)?.let { hex ->
                        hex.padStart(32, '0').chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                    }
                }
                // Blank lines and other tags such as #EXTINF are skipped; every remaining line is
                // taken as a segment address.
                line.isEmpty() || line.startsWith("#") -> Unit
                else -> {
                    // Without an IV attribute the segment's media sequence number is the IV (RFC 8216 5.2).
                    val iv = keyIv ?: ByteArray(16).also { b ->
                        for (i in 0 until 8) b[15 - i] = (sequence shr (8 * i)).toByte()
                    }
                    // Segment and key addresses are resolved against the playlist URL, so relative
                    // names become absolute; the IV is kept only for encrypted segments.
                    segments.add(Segment(base.resolve(line).toString(), keyUri, if (keyUri != null) iv else null))
                    sequence++
                }
            }
        }
        return segments
    }

    private val keys = HashMap<String, ByteArray>()

    private fun writeSegment(segment: Segment, out: OutputStream) {
        val data = fetch(segment.uri)
        if (segment.keyUri == null) {
            out.write(data)
            return
        }
        // Each distinct key address is fetched once and reused for later segments.
        val key = keys.getOrPut(segment.keyUri) { fetch(segment.keyUri) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Each segment is decrypted whole in CBC mode, and doFinal strips the PKCS#5 padding.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(segment.iv))
        out.write(cipher.doFinal(data))
    }

    private fun fetch(address: String): ByteArray {
        // If reading the token headers throws, the request goes out without them.
        val request = Request.Builder().url(address)
        // The signed URLs need no token; the app's token header goes along when the user is signed in.
        runCatching { Default.RANGE_CHECK_HEADER }.getOrNull()?.forEach { (k, v) -> request.header(k, v) }
        // Config headers are set after the token headers, so a config header with the same name
        // replaces it.
        config.headers.forEach { (k, v) -> request.header(k, v) }
        config.httpClient.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code} for $address")
            // An absent body counts as empty data.
            return response.body?.bytes() ?: ByteArray(0)
        }
    }
}
