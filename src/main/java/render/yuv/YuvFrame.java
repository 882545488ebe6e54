/*
 * Plain holder for one I420 frame: the picture size and the Y, U and V plane buffers. Each plane
 * keeps its own row stride apart from the width, because rows may be padded.
 */
package render.yuv;

import java.nio.ByteBuffer;

/** One I420 picture: three planes with their strides. */
public class YuvFrame {
    public final int width;
    public final int height;
    public final ByteBuffer y;
    public final ByteBuffer u;
    public final ByteBuffer v;
    public final int strideY;
    public final int strideU;
    public final int strideV;

    public YuvFrame(int width, int height, ByteBuffer y, int strideY, ByteBuffer u, int strideU, ByteBuffer v, int strideV) {
        this.width = width;
        this.height = height;
        this.y = y;
        this.u = u;
        this.v = v;
        this.strideY = strideY;
        this.strideU = strideU;
        this.strideV = strideV;
    }
}
