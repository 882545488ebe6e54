/*
 * Lists video, audio and picture codecs whose positions double as numeric codec ids, so the order
 * of the constants matters.
 */
package com.zenmerel.core.iot.model.cloud

enum class AKCloudCodec {
    CODEC_UNKNOWN,
    CODEC_VIDEO_MPEG4,
    CODEC_VIDEO_MJPEG,
    CODEC_VIDEO_H263,
    CODEC_VIDEO_H264,
    CODEC_VIDEO_HEVC,
    CODEC_VIDEO_CUSTOM,
    CODEC_AUDIO_PAIDLK,
    CODEC_AUDIO_ADPAIDLK,
    CODEC_AUDIO_G711U,
    CODEC_AUDIO_G711A,
    CODEC_AUDIO_G726,
    CODEC_AUDIO_MP3,
    CODEC_AUDIO_AAC,
    CODEC_AUDIO_SPEEX,
    CODEC_AUDIO_OPUS,
    CODEC_AUDIO_PCM,
    CODEC_AUDIO_CUSTOM,
    CODEC_PIC_JPEG,
    CODEC_PIC_PNG,
    CODEC_PIC_JPG,
    CODEC_PIC_CUSTOM;

    companion object {
        // Codec ids are compared against the enum ordinal
        fun isAAC(audioCodec: Int?): Boolean {
            // A null id gives false; adding or moving constants before CODEC_AUDIO_AAC changes
            // which number counts as AAC.
            return audioCodec == CODEC_AUDIO_AAC.ordinal
        }
    }
}
