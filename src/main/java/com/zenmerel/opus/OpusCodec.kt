package com.zenmerel.opus

import kotlin.jvm.JvmStatic

object OpusCodec {

    /**
     * Runs on first access to OpusCodec, so every call below has both libraries loaded; a missing
     * one throws UnsatisfiedLinkError here. opus is loaded before media_opus.
     */
    init {
        System.loadLibrary("opus")
        System.loadLibrary("media_opus")
    }

    /**
     * @param sampleRateInHz The sample rate in Hz
     * @param channelConfig 1 for mono, 2 for stereo (any other value is invalid). Potentially using [android.media.AudioFormat]
     */
    external fun nativeCreateEncoder(
        sampleRateInHz: Int,
        channelConfig: Int,
        complexity: Int
    ): Long

    fun createEncoder(
            sampleRateInHz: Int,
            channelConfig: Int,
            complexity: Int
    ): Long {
        // Returns a native handle that must be passed to encode and freed with destroyEncoder.
        // Without @JvmStatic, Java callers reach this through OpusCodec.INSTANCE.
        return nativeCreateEncoder(sampleRateInHz,channelConfig,complexity)
    }
    /**
     * @param sampleRateInHz The sample rate in Hz
     * @param channelConfig 1 for mono, 2 for stereo (any other value is invalid). Potentially using [android.media.AudioFormat]
     */
    external fun nativeCreateDecoder(sampleRateInHz: Int, channelConfig: Int): Long

    external fun nativeEncode(pOpusEnc: Long, samples: ShortArray?, offset: Int, bytes: ByteArray?): Int

    external fun nativeDecode(pOpusDec: Long, bytes: ByteArray?, samples: ShortArray?): Int

    external fun nativeDestroyEncoder(pOpusEnc: Long)

    external fun nativeDestroyDecoder(pOpusDec: Long)

    /**
     * @return The pointer to the native decoder
     */
    @JvmStatic
    fun createDecoder(sampleRateInHz: Int, channelConfig: Int): Long {
        return nativeCreateDecoder(sampleRateInHz, channelConfig)
    }

    /**
     * @param pOpusDec A pointer to the OpusDecoder struct
     * @param bytes A byte array containing opus encoded data
     * @param samples A [ShortArray] to write the 16 bit samples to
     * @return The number of samples decoded per channel (multiply by channel count to get the number of shorts written to samples)
     */
    @JvmStatic
    fun decode(pOpusDec: Long, bytes: ByteArray?, samples: ShortArray?): Int{
        // The result counts samples per channel, so 960 from a stereo decoder means 1920 shorts
        // were written.
        return nativeDecode(pOpusDec, bytes, samples)
    }

    /**
     * @param pOpusEnc A pointer to the OpusEncoder struct
     * @param samples A [ShortArray] of 16 bit samples
     * @param offset The offset in **samples** (not bytes!) to start encoding at
     * @param bytes A byte array to write the encoded data to
     * @return A positive number of the number of bytes written to bytes, or a negative number for an opus error
     */
    @JvmStatic
    fun encode(pOpusEnc: Long, samples: ShortArray?, offset: Int, bytes: ByteArray?): Int{
        // offset counts shorts in samples, not bytes. Check the result for a negative error before
        // reading bytes.
        return nativeEncode(pOpusEnc, samples, offset, bytes)
    }

    /**
     * @param pOpusEnc A pointer to the OpusEncoder struct to destroy
     */
    @JvmStatic
    fun destroyEncoder(pOpusEnc: Long){
        nativeDestroyEncoder(pOpusEnc)
    }

    /**
     * @param pOpusDec A pointer to the OpusDecoder struct to destroy
     */
    @JvmStatic
    fun destroyDecoder(pOpusDec: Long){
        nativeDestroyDecoder(pOpusDec)
    }
}
