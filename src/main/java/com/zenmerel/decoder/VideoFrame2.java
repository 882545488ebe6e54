package com.zenmerel.decoder;

/** One encoded video frame queued for a decoder view. codecType 5 is H.265, others H.264. */
public class VideoFrame2 {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int codecType;
    public final long timestampUs;
    public final boolean keyFrame;

    public VideoFrame2(byte[] data, int width, int height, int codecType, long timestampUs, boolean keyFrame) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.codecType = codecType;
        this.timestampUs = timestampUs;
        this.keyFrame = keyFrame;
    }
}
