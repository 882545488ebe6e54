/*
 * Collects transport-stream payloads into Opus frames, decodes each frame with a native decoder
 * handle and writes 16-bit mono PCM at 16 kHz to a media3 audio track. A payload that begins with
 * the three bytes checked by isOpusPacket closes the frame buffered so far. That buffer, minus its
 * first three bytes, is decoded and written, and the new payload then starts the next buffer.
 * Payloads without those bytes are appended to the current buffer. createTracks must run first,
 * because it creates both the track and the decoder.
 */
package com.zenmerel.rn.media

import android.annotation.SuppressLint
import android.util.Log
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
import com.zenmerel.opus.OpusCodec
import com.zenmerel.opus.OpusUtils

@UnstableApi
class OpusCodecReader : ElementaryStreamReader {
  private var trackOutput: TrackOutput? = null
  private var sampleTimeUs = 0L   
  private var startTimeUs = C.TIME_UNSET
  private var elapsedUs = 0L
  /**
   * Native decoder handle; it stays 0 if creation in createTracks fails.
   */
  private var decoder: Long = 0
  /**
   * Bytes of the frame being assembled, including its leading three marker bytes.
   */
  private var pendingBytes = ByteArray(0)
  companion object {
    private const val TAG = "OpusCodecReader"
    const val SAMPLE_RATE = 16000
    const val CHANNEL_COUNT = 1
  }

  override fun seek() {
  }

  private fun isOpusPacket(bytes: ByteArray?): Boolean {
    return bytes != null &&
            bytes.size >= 3 &&
            bytes[0] == 0x7F.toByte() &&
            bytes[1] == 0xE0.toByte() &&
            bytes[2] == 0xC8.toByte()
  }

  override fun createTracks(
    extractorOutput: ExtractorOutput,
    idGenerator: TsPayloadReader.TrackIdGenerator,
  ) {
    idGenerator.generateNewId()
    trackOutput = extractorOutput.track(idGenerator.trackId, C.TRACK_TYPE_AUDIO)
    configureFormat()
    try{
      decoder = OpusCodec.createDecoder(SAMPLE_RATE, CHANNEL_COUNT)
    } catch (e: Exception) {
      Log.e(TAG, String.format("packetStarted: %s", e))
    }
  }

  override fun packetFinished(isEndOfInput: Boolean) {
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
    sampleTimeUs = startTimeUs + elapsedUs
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
    val packet = ByteArray(size)
    data.readBytes(packet, 0, size)

    if (isOpusPacket(packet)) {
      // A frame is decoded only when the next marked payload arrives, so the last buffered frame
      // stays pending.
      if(pendingBytes.isNotEmpty()){
        val trimmed = pendingBytes.copyOfRange(3, pendingBytes.size)
        // 1,600 samples at 16 kHz is 100 ms of mono audio.
        val outputBuffer = ShortArray(1600) // Large enough
        val decodedSize = com.zenmerel.opus.OpusCodec.decode(
                decoder,
                trimmed,
                outputBuffer
        )
        if (decodedSize < 0) {
          AKLogUtil.akLogE(TAG, "Opus decode error:"+decodedSize)
          // On a decode error the buffered data is dropped and the current packet starts a new
          // buffer.
          pendingBytes = packet
          // This returns before the append below, so the packet is not buffered twice.
          return
        }
        if (decodedSize > outputBuffer.size) {
          AKLogUtil.akLogE(TAG, "Output buffer overflow "+decodedSize+" > "+outputBuffer.size)
          return
        }
        // decodedSize counts samples, so only that many shorts are converted to bytes.
        val decodedBytes = com.zenmerel.opus.OpusUtils.shortArrayToByteArray(outputBuffer.copyOfRange(0, decodedSize))
        val pcmData = ParsableByteArray(decodedBytes)
        writeSamples(pcmData)
        pendingBytes = byteArrayOf()
      }
    }

    pendingBytes += packet
    return
  }

  private fun writeSamples(data: ParsableByteArray) {
    val bytes = data.bytesLeft()
    trackOutput?.sampleData(data, bytes)

    val samples = bytes / 2 // 16-bit PCM: 2 bytes per sample
    // Example: 320 samples are 640 bytes, and 320 × 1,000,000 / 16,000 = 20,000 us.
    val us = samples * C.MICROS_PER_SECOND / SAMPLE_RATE
    trackOutput?.sampleMetadata(
      sampleTimeUs,
      C.BUFFER_FLAG_KEY_FRAME,
      bytes,
      0,
      null
    )

    // Only elapsedUs advances here. sampleTimeUs is recomputed from it at the next packetStarted,
    // so frames written within one packet share that packet's timestamp.
    elapsedUs += us
  }
}
