// Stand-in for the vendor's native AAC decoder (aac.AacDecoder) that com.xiaomi.audioprocess.AudioEngine
// calls: the same calls, done on the platform's MediaCodec AAC decoder (16 kHz mono AAC-LC in, PCM out).
package aac;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class AacDecoder {
    private MediaCodec codec;

    public void create() {
        try {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        } catch (Exception e) {
            codec = null;
        }
    }

    public void init(Context context) {
        if (codec == null) return;
        try {
            MediaFormat f = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1);
            // AudioSpecificConfig: AAC-LC, 16 kHz, mono.
            f.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[]{0x14, 0x08}));
            codec.configure(f, null, null, 0);
            codec.start();
        } catch (Exception e) {
            codec = null;
        }
    }

    /** Decodes one frame into out; returns the PCM byte count, or -1 on failure. */
    public int decode(byte[] in, int off, int len, byte[] out, int outLen) {
        byte[] pcm = codec == null ? null : run(codec, in, off, len);
        if (pcm == null) return -1;
        int n = Math.min(pcm.length, outLen);
        System.arraycopy(pcm, 0, out, 0, n);
        return n;
    }

    public void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }

    /** Feeds one buffer to the codec and collects what it gives back within 10 ms. */
    static byte[] run(MediaCodec codec, byte[] in, int off, int len) {
        try {
            int i = codec.dequeueInputBuffer(10000);
            if (i >= 0) {
                ByteBuffer b = codec.getInputBuffer(i);
                b.clear();
                b.put(in, off, len);
                codec.queueInputBuffer(i, 0, len, System.nanoTime() / 1000, 0);
            }
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int o;
            while ((o = codec.dequeueOutputBuffer(info, 10000)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (o < 0) continue;
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    byte[] chunk = new byte[info.size];
                    ByteBuffer ob = codec.getOutputBuffer(o);
                    ob.position(info.offset);
                    ob.get(chunk);
                    res.write(chunk, 0, chunk.length);
                }
                codec.releaseOutputBuffer(o, false);
            }
            return res.size() == 0 ? null : res.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
