/*
 * Wraps a codec's name, MIME type and capabilities, and works out two feature flags once, in the
 * constructor. Adaptive playback and tunneled playback are each checked through a pair of static
 * helpers that end in CodecCapabilities.isFeatureSupported. The unsupported factory builds an
 * entry with no type and no capabilities, so both of its flags are false.
 */
package app.codec;

import android.media.MediaCodecInfo.CodecCapabilities;

public final class CodecDetails {
    public final String name;
    public final String type;
    public final boolean adaptivePlayback;
    public final boolean supportsTunneling;
    public final CodecCapabilities capabilities;

    public CodecDetails(String name, String type, CodecCapabilities capabilities) {
        this.name = name;
        this.type = type;
        this.capabilities = capabilities;
        // The null test runs before the helpers because they call capabilities directly; a null,
        // as from unsupported, gives false instead of a NullPointerException.
        this.adaptivePlayback = capabilities != null && checkAdaptivePlayback(capabilities);
        supportsTunneling = capabilities != null && checkSupportsTunneling(capabilities);
    }

    public static boolean checkAdaptivePlayback(CodecCapabilities capabilities) {
        return isAdaptivePlaybackSupported(capabilities);
    }

    public static boolean isAdaptivePlaybackSupported(CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported(CodecCapabilities.FEATURE_AdaptivePlayback);
    }

    public static boolean checkSupportsTunneling(CodecCapabilities capabilities) {
        return checkTunneling(capabilities);
    }

    public static boolean checkTunneling(CodecCapabilities capabilities) {
        return capabilities.isFeatureSupported(CodecCapabilities.FEATURE_TunneledPlayback);
    }

    public static CodecDetails create(String name, String type, CodecCapabilities capabilities) {
        return new CodecDetails(name, type, capabilities);
    }

    public static CodecDetails unsupported(String name) {
        return new CodecDetails(name, null, null);
    }
}
