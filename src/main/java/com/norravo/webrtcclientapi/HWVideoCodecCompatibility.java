/*
 * Decides whether the device can decode a video frame of a given size for a given codec MIME type.
 * The public check asks findVideoDecoderForType to scan the platform codec list for the first
 * decoder that lists the MIME type and offers one of the color formats in
 * VIDEO_DECODER_COLOR_FORMATS. It then tests the frame size against that decoder's video
 * capabilities. The methods share only the static constants, not any mutable state.
 */
package com.norravo.webrtcclientapi;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

public class HWVideoCodecCompatibility {
    private static final String TAG = "VideoCodecCompatibility";
    static final int COLOR_QCOM_FORMATYVU420PackedSemiPlanar32m4ka = 2141391873;
    static final int COLOR_QCOM_FORMATYVU420PackedSemiPlanar16m4ka = 2141391874;
    static final int COLOR_QCOM_FORMATYVU420PackedSemiPlanar64x32Tile2m8ka = 2141391875;
    static final int COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m = 2141391876;
    /**
     * Candidate color formats in preference order; four of these values equal the constants
     * declared above. A decoder qualifies only if it lists at least one of them.
     */
    static final int[] VIDEO_DECODER_COLOR_FORMATS = new int[]{19, 21, 2141391872, 2141391873, 2141391874, 2141391875, 2141391876};

    /**
     * Returns true only when a decoder is found and the size is accepted in either orientation.
     * For example, a 1080x1920 request passes if the decoder accepts 1920x1080.
     */
    public static boolean CheckHWVideoDecoderCompatibility(VideoCodecMimeType codecMimeType, int width, int height) {
        MediaCodecInfo mediaCodecInfo = findVideoDecoderForType(codecMimeType);
        if (mediaCodecInfo != null) {
            MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(codecMimeType.mimeType());
            int sdk_int = Build.VERSION.SDK_INT;
            MediaCodecInfo.VideoCapabilities videoCaps = capabilities.getVideoCapabilities();
            if (videoCaps == null) {
                Log.w("VideoCodecCompatibility", "VideoCapabilities is null");
                return false;
            } else if (!videoCaps.isSizeSupported(width, height) && !videoCaps.isSizeSupported(height, width)) {
                Log.w("VideoCodecCompatibility", "Size is not Supported With width:" + width + " height:" + height + " SDK_INT: " + sdk_int);
                return false;
            } else {
                return true;
            }
        } else {
            // No decoder on the device matched the MIME type and color format rules.
            return false;
        }
    }

    private static boolean codecSupportsType(MediaCodecInfo info, VideoCodecMimeType type) {
        String[] supportedTypes = info.getSupportedTypes();
        int typeCount = supportedTypes.length;

        for (int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
            String mimeType = supportedTypes[typeIndex];
            // This is an exact, case-sensitive string comparison against the enum's MIME string.
            if (type.mimeType().equals(mimeType)) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    private static MediaCodecInfo findVideoDecoderForType(VideoCodecMimeType type) {
        // Only the first matching decoder in list order is returned. Later decoders are never
        // size-checked, even if they would accept the frame.
        for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
            MediaCodecInfo info = null;

            try {
                info = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException e) {
                Log.e("VideoCodecCompatibility", "Cannot retrieve decoder codec info", e);
            }

            if (info != null && !info.isEncoder() && isSupportedVideoDecoder(info, type)) {
                return info;
            }
        }

        return null;
    }

    private static boolean isSupportedVideoDecoder(MediaCodecInfo info, VideoCodecMimeType type) {
        // The type check runs first so getCapabilitiesForType is only called for a type the codec
        // lists.
        return !codecSupportsType(info, type) ? false : selectColorFormat(VIDEO_DECODER_COLOR_FORMATS, info.getCapabilitiesForType(type.mimeType())) != null;
    }

    @Nullable
    private static Integer selectColorFormat(int[] supportedColorFormats, MediaCodecInfo.CodecCapabilities capabilities) {
        int[] candidateFormats = supportedColorFormats;
        int candidateCount = supportedColorFormats.length;

        // The outer loop walks our candidate list, so our order, not the codec's, decides which
        // shared format is returned.
        for (int candidateIndex = 0; candidateIndex < candidateCount; ++candidateIndex) {
            int supportedColorFormat = candidateFormats[candidateIndex];
            int[] codecColorFormats = capabilities.colorFormats;
            int codecFormatCount = codecColorFormats.length;

            for (int codecIndex = 0; codecIndex < codecFormatCount; ++codecIndex) {
                int codecColorFormat = codecColorFormats[codecIndex];
                if (codecColorFormat == supportedColorFormat) {
                    return codecColorFormat;
                }
            }
        }

        // A null result means no format is shared, which rejects the decoder.
        return null;
    }

    /**
     * Each constant carries the MIME string that is compared against the codec's supported types
     * and passed to getCapabilitiesForType.
     */
    public enum VideoCodecMimeType {
        VP8("video/x-vnd.on2.vp8"),
        VP9("video/x-vnd.on2.vp9"),
        H264("video/avc"),
        AV1("video/av01"),
        H265("video/hevc");

        private final String mimeType;

        VideoCodecMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String mimeType() {
            return this.mimeType;
        }
    }
}
