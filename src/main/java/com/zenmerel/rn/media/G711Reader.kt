/*
 * Turns elementary-stream payloads into timed 16-bit mono PCM at 16 kHz for a media3 audio track.
 * createTracks must run first to create the track and publish its format. consume then buffers the
 * bytes, decodes each complete 640-byte chunk with G711Decoder and hands the result to
 * writeSamples. packetStarted anchors timing on the first timestamped packet, and after that,
 * timestamps come from counting decoded samples.
 */
package com.zenmerel.rn.media

import android.annotation.SuppressLint
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.UnstableApi
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.ts.ElementaryStreamReader
import androidx.media3.extractor.ts.TsPayloadReader
import com.zenmerel.log.AKLogUtil
import g711.G711Decoder

@UnstableApi
class G711Reader : ElementaryStreamReader {
    private var trackOutput: TrackOutput? = null
    /**
     * Input bytes left over when a payload doesn't fill a whole frame; they are kept across
     * consume calls until the frame is complete.
     */
    private var pendingBytes = ByteArray(0)
    private var sampleTimeUs = 0L   
    /**
     * Set once, from the first packet that carries a timestamp; later packet timestamps are
     * ignored.
     */
    private var startTimeUs = C.TIME_UNSET
    private var elapsedUs = 0L

    companion object {
        private const val TAG = "G711Reader"
        const val SAMPLE_RATE = 16000
        const val CHANNEL_COUNT = 1
        const val FRAME_BYTES = 640 // 40ms frame at 16 kHz
    }

    /**
     * Nothing is reset here, so pending bytes and timing state carry over a seek.
     */
    override fun seek() {
    }

    override fun createTracks(
        extractorOutput: ExtractorOutput,
        idGenerator: TsPayloadReader.TrackIdGenerator,
    ) {
        // A new id must be generated before trackId is read.
        idGenerator.generateNewId()
        trackOutput = extractorOutput.track(idGenerator.trackId, C.TRACK_TYPE_AUDIO)
        configureFormat()
    }

    @SuppressLint("VisibleForTests")
    override fun packetStarted(
        pesTimeUs: Long,
        flags: Int,
    ) {
        if (pesTimeUs != C.TIME_UNSET && startTimeUs == C.TIME_UNSET) {
            startTimeUs = pesTimeUs
            elapsedUs = 0L
        }
        // Example: a start of 1,000,000 us with three 40 ms frames already written gives the next
        // packet 1,120,000 us.
        sampleTimeUs = startTimeUs + elapsedUs
    }

    override fun packetFinished(isEndOfInput: Boolean) {
    }

    private fun configureFormat() {
        val format =
            Format
                .Builder()
                .setSampleMimeType(MimeTypes.AUDIO_RAW)
                .setPcmEncoding(C.ENCODING_PCM_16BIT)
                .setChannelCount(CHANNEL_COUNT)
                .setSampleRate(SAMPLE_RATE)
                .build()
        trackOutput?.format(format)
    }

    override fun consume(data: ParsableByteArray) {
        val size = data.bytesLeft()
        val aLaw = ByteArray(size)
        data.readBytes(aLaw, 0, size)

        // Append to pending buffer
        pendingBytes = pendingBytes + aLaw

        // Process complete 640-byte frames
        while (pendingBytes.size >= FRAME_BYTES) {
            val frame = pendingBytes.copyOfRange(0, FRAME_BYTES)
            // The output holds two bytes per input byte, one 16-bit sample each: 640 bytes in,
            // 1,280 bytes out.
            val pcm = ByteArray(frame.size * 2)
            val decodedLen = G711Decoder.decode(frame, 0, frame.size, pcm)
            // On a negative result the bad frame is dropped, and any remaining buffered bytes wait
            // for the next consume call.
            if (decodedLen < 0) {
                AKLogUtil.akLogE(TAG, "decode error")
                // Drop frame and stop processing this packet
                pendingBytes = pendingBytes.copyOfRange(FRAME_BYTES, pendingBytes.size)
                return
            }
            val pcmData = ParsableByteArray(pcm)
            pcmData.setPosition(0)
            writeSamples(pcmData)
            // Remove processed frame
            pendingBytes = pendingBytes.copyOfRange(FRAME_BYTES, pendingBytes.size)
        }
    }

    private fun writeSamples(data: ParsableByteArray) {
        val bytes = data.bytesLeft()
        trackOutput?.sampleData(data, bytes)
        val samples = bytes / 2 // 16-bit PCM: 2 bytes per sample
        // For one frame: 1,280 bytes are 640 samples, and 640 × 1,000,000 / 16,000 = 40,000 us.
        val us = samples * C.MICROS_PER_SECOND / SAMPLE_RATE
        trackOutput?.sampleMetadata(sampleTimeUs, C.BUFFER_FLAG_KEY_FRAME, bytes, 0, null)
        // Both counters advance, so the next frame in the same packet follows this one and the
        // next packetStarted resumes from the same point.
        elapsedUs += us
        sampleTimeUs += us
    }
}
