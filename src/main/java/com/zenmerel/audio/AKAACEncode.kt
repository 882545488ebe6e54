/*
 * Wraps one shared MediaCodec AAC-LC encoder that turns raw PCM chunks into ADTS-framed AAC
 * packets. initial configures and starts the codec and records the sample rate and channel count
 * that later header writes read. Each encode call queues one PCM chunk, then drains every output
 * buffer already ready, prefixes each with a 7-byte ADTS header and passes non-config frames to
 * the callback. release stops and frees the codec and clears the flag so initial can run again.
 */
package com.zenmerel.audio

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.zenmerel.log.AKLogUtil
import java.nio.ByteBuffer
import logging.Logger

object AKAACEncode {
    private const val TAG = "AKAACEncode";
    private const val MAX_INPUT_SIZE = 1024 * 1024
    private var codec: MediaCodec? = null
    private var bufferInfo: MediaCodec.BufferInfo? = null

    /**
     * Guards initial against repeated setup, and is cleared when setup fails or release succeeds.
     */
    @Volatile
    private var initialized: Boolean = false;

    private var sampleRate: Int = 0;

    private var channelCount: Int = 1;

    private const val TIMEOUT_INFINITE = -1L
    private const val TIMEOUT_NONE = 0L


    /**
     * Position in this table is the ADTS sampling-frequency index, e.g. 48000 gives 3 and 44100
     * gives 4.
     */
    private val SAMPLE_RATES = intArrayOf(
        96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
        16000, 12000, 11025, 8000, 7350
    )

    /**
     * @param inData pcm data
     * @param timeStamp start time stamp, not used
     * */
    fun encode(inData: ByteArray?, timeStamp: Long, onResult: (data: ByteArray) -> Unit) {
        if (inData == null || inData.isEmpty()) {
            return
        };
        try {
            // Blocks until the codec frees an input buffer.
            val inputBufferIndex = codec!!.dequeueInputBuffer(TIMEOUT_INFINITE)
            if (inputBufferIndex >= 0) {
                val inputBuffer: ByteBuffer = codec!!.getInputBuffer(inputBufferIndex)!!;
                inputBuffer.clear()
                inputBuffer.put(inData)
                inputBuffer.limit(inData.size)
                // Presentation time is always 0, so the timeStamp argument has no effect on
                // output.
                codec!!.queueInputBuffer(inputBufferIndex, 0, inData.size, 0, 0)
            }

            //获取输出索引及数据
            var outputBufferIndex = codec!!.dequeueOutputBuffer(bufferInfo!!, TIMEOUT_NONE);
            // With a zero timeout a negative index (no output yet, or a format or buffer change)
            // ends the loop, so encoded frames can appear on a later encode call than their input.
            while (outputBufferIndex >= 0) {
                val inCoding = bufferInfo!!.size
                // Seven extra bytes hold the ADTS header without CRC, and the header's length
                // field counts them.
                val buffSize = inCoding + 7
                val outputBuffer = codec!!.getOutputBuffer(outputBufferIndex)!!

                outputBuffer.position(bufferInfo!!.offset)
                outputBuffer.limit(bufferInfo!!.offset + inCoding)

                val target = ByteArray(buffSize)
                //写adts头部
                writeAdtsHeader(target, buffSize)
                outputBuffer[target, 7, inCoding]

                outputBuffer.position(bufferInfo!!.offset);
                // Codec-config buffers are dropped because each ADTS header already carries the
                // profile, rate and channels.
                if ((bufferInfo!!.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    onResult.invoke(target)
                }
                codec?.releaseOutputBuffer(outputBufferIndex, false)
                outputBufferIndex = codec!!.dequeueOutputBuffer(bufferInfo!!, TIMEOUT_NONE)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "encode Exception:$e")
        }
    }

    // AAC frame index (1024 samples at 44100 Hz) to a 90 kHz timestamp
    fun frameIndexToPts(frameIndex: Long): Long {
        // Multiplying before dividing keeps precision; frame 1 gives 92160000 / 44100 = 2089 after
        // integer division, whatever sample rate was configured.
        return 90000 * frameIndex * 1024 / 44100
    }

    fun encode(inData: ByteArray?, onResult: (data: ByteArray) -> Unit) {
        return encode(inData, 0,  onResult);
    }

    //写adts头部
    private fun writeAdtsHeader(packet: ByteArray, packetLen: Int) {
        // A rate missing from SAMPLE_RATES falls back to index 1.
        var freqIdx = 1
        for (index in SAMPLE_RATES.indices) {
            if (SAMPLE_RATES[index] == sampleRate) {
                freqIdx = index;
            }
        }
        val profile = 2
        packet[0] = 0xFF.toByte()
        // Ends the 12-bit sync word and sets MPEG-4 with protection absent, so no CRC follows.
        packet[1] = 0xF1.toByte()
        // Profile 2 is written as object type minus one. The channel configuration is the channel
        // count initial received.
        packet[2] = (((profile - 1) shl 6) + (freqIdx shl 2) + (channelCount shr 2)).toByte()
        // The 13-bit frame length spans bytes 3 to 5; for 371 bytes they get 0, 46 and 96 plus
        // 0x1F.
        packet[3] = (((channelCount and 3) shl 6) + (packetLen shr 11)).toByte()
        packet[4] = (packetLen and 0x7FF shr 3).toByte()
        // 0x1F here plus 0xFC next set buffer fullness to all ones and one raw data block.
        packet[5] = (((packetLen and 7) shl 5) + 0x1F).toByte()
        packet[6] = 0xFC.toByte()
    }

    //初始化编码器
    fun initial(sampleRate: Int, channel: Int, bitRate: Int) {
        // A second call leaves the first configuration in place even if the arguments differ.
        if (initialized) {
            return;
        }
        AKLogUtil.akLogI(TAG, "initial sampleRate:$sampleRate, channel:$channel");
        initialized = true;
        this.sampleRate = sampleRate;
        this.channelCount = channel;
        try {
            val mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channel)
            mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
            mediaFormat.setInteger(
                MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC
            )
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
            mediaFormat.setInteger(
                MediaFormat.KEY_MAX_INPUT_SIZE, MAX_INPUT_SIZE
            )
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            codec!!.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec!!.start()
            bufferInfo = MediaCodec.BufferInfo()
        } catch (e: Exception) {
            codec = null;
            bufferInfo = null;
            initialized = false;
            Logger.error(TAG, "initial Exception:$e")
        }
    }

    //释放资源
    fun release() {
        AKLogUtil.akLogI(TAG, "release")
        if (codec != null) {
            try {
                try {
                    // A failing stop is logged but release is still attempted.
                    codec!!.stop()
                } catch (e: Exception) {
                    AKLogUtil.akLogE(TAG, "stop Exception:" + e.localizedMessage)
                }
                codec!!.release()
                codec = null
                initialized = false;
                bufferInfo = null
            } catch (e: Exception) {
                AKLogUtil.akLogE(TAG, "release Exception:" + e.localizedMessage)
            }
        }
    }

    private var lastTimeStamp: Long = 0;
}
