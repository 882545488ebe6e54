// Stand-in for the vendor's native AAC encoder (aac.AacEncoder) that com.xiaomi.audioprocess.AudioEngine
// calls: the same calls, done on the platform's MediaCodec AAC-LC encoder (raw AAC frames out).
package aac;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

public class AacEncoder {
    private MediaCodec codec;

    public void init(int sampleRate, int channels, int bitRate) {
        try {
            MediaFormat f = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            f.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            f.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(f, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            codec = null;
        }
    }

    /** Returns the encoded bytes the codec gives back for this PCM, or null when none (yet). */
    public byte[] encode(byte[] pcm, int off, int len) {
        return codec == null ? null : AacDecoder.run(codec, pcm, off, len);
    }

    public void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }
}
