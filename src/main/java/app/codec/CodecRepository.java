package app.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Looks decoders up in the platform's codec list (CodecFinder.DEFAULT).
 */
public final class CodecRepository {

    /** A decoder query that found no usable decoder or could not read the codec list. */
    public static class CodecException extends Exception {
        public CodecException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private CodecRepository() {
    }

    /**
     * The first decoder that handles mimeType (and, when asked, secure playback).
     * Throws CodecException when there is none.
     */
    public static CodecDetails findCodec(String mimeType, boolean requiresSecureDecoder) throws CodecException {
        MediaCodecInfo[] infos;
        try {
            infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        } catch (RuntimeException e) {
            throw new CodecException("codec list unreadable", e);
        }
        for (MediaCodecInfo info : infos) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mimeType)) {
                    continue;
                }
                MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                if (requiresSecureDecoder
                        && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)) {
                    continue;
                }
                return CodecDetails.create(info.getName(), type, capabilities);
            }
        }
        throw new CodecException("no decoder for " + mimeType + (requiresSecureDecoder ? " (secure)" : ""), null);
    }
}
