package audio;

/**
 * Talkback audio format of a camera: sample rate, channel count and codec. Passed to the live
 * player through option(999) as the "audio_params" Serializable.
 */
public enum AudioParam {
    AUDIO_PARAM_MONO_16K_AAC_LC(16000, 1, Codec.AAC_LC),
    AUDIO_PARAM_MONO_16K_G711A(16000, 1, Codec.G711A),
    AUDIO_PARAM_MONO_8K_AAC_LC(8000, 1, Codec.AAC_LC),
    AUDIO_PARAM_MONO_8K_G711A(8000, 1, Codec.G711A);

    public enum Codec { AAC_LC, G711A }

    public final int sampleRate;
    public final int channels;
    public final Codec codec;

    AudioParam(int sampleRate, int channels, Codec codec) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.codec = codec;
    }
}
