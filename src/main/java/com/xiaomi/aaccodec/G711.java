package com.xiaomi.aaccodec;

/** G.711 A-law: 16-bit little-endian mono PCM <-> one byte per sample. */
public class G711 {
    /** Decodes len A-law bytes from in[off] into out as 16-bit PCM; returns the PCM byte count. */
    public static int decode(byte[] in, int off, int len, byte[] out) {
        for (int i = 0; i < len; i++) {
            int a = (in[off + i] ^ 0x55) & 0xff;
            int seg = (a >> 4) & 7;
            int t = (a & 0x0f) << 4;
            t = seg == 0 ? t + 8 : (t + 0x108) << (seg - 1);
            short s = (short) ((a & 0x80) != 0 ? t : -t);
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return len * 2;
    }

    /** Encodes len bytes of 16-bit PCM from pcm[off] as A-law, one byte per sample. */
    public static byte[] encode(byte[] pcm, int off, int len) {
        byte[] out = new byte[len / 2];
        for (int i = 0; i < out.length; i++) {
            int s = (short) ((pcm[off + 2 * i] & 0xff) | (pcm[off + 2 * i + 1] << 8));
            int mask = s >= 0 ? 0xd5 : 0x55;
            if (s < 0) s = -s - 1;
            s >>= 3;
            int seg = 0;
            while (seg < 8 && s > (0x20 << seg) - 1) seg++;
            int a = seg >= 8 ? 0x7f : (seg << 4) | ((seg == 0 ? s >> 1 : s >> seg) & 0x0f);
            out[i] = (byte) (a ^ mask);
        }
        return out;
    }
}
