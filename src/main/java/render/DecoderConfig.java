package render;

/** Which decoder feeds a GL view. */
public class DecoderConfig {
    public enum DecoderType {
        /** No decoder: frames arrive already decoded (WebRTC). */
        DECODER_NULL,
        /** MediaCodec into the view's external texture. */
        DECODER_HARD,
        /** A still photo shown as a bitmap. */
        DECODER_LOCAL_PHOTO
    }

    public final DecoderType decoderType;

    public DecoderConfig(DecoderType decoderType) {
        this.decoderType = decoderType;
    }
}
