/*
 * Holds three plain 2D textures, plus plane buffers named y, u and v, for YUV rendering.
 * createTexture generates all three ids and configures each one, throwing if any id is 0. release
 * deletes the textures and drops the buffer references. No SurfaceTexture is involved, and
 * updateTexture always reports false.
 */
package render.texture;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_S;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_T;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexParameterf;
import static android.opengl.GLES20.glTexParameteri;

import android.content.Context;

import java.nio.Buffer;

import render.SurfaceType;

public class YuvTextureRender extends TextureRender {

    public final int[] textureIds = new int[3];
    public final int[] extraIds = new int[3];
    public Buffer yBuffer;
    public Buffer uBuffer;
    public Buffer vBuffer;

    public YuvTextureRender(Context context) {
        super(context);
    }

    /**
     * Deletion depends only on the first id being positive, because createTexture fills all three
     * together. The buffers are cleared in every case.
     */
    @Override
    public void release() {
        super.release();
        if (textureIds[0] > 0) {
            glDeleteTextures(3, textureIds, 0);
            textureIds[0] = 0;
            textureIds[1] = 0;
            textureIds[2] = 0;
            width = 0;
            height = 0;
            aspectRatio = 1.0f;
        }
        yBuffer = null;
        uBuffer = null;
        vBuffer = null;
    }

    @Override
    public SurfaceType getTextureType() {
        return SurfaceType.YUVTexture;
    }

    /**
     * Requires all three ids to be nonzero before any is configured, so a partial allocation
     * throws instead of configuring only some textures.
     */
    @Override
    public void createTexture() {
        super.createTexture();
        glGenTextures(3, textureIds, 0);
        if (textureIds[0] != 0 && textureIds[1] != 0 && textureIds[2] != 0) {
            setupTexture(0);
            setupTexture(1);
            setupTexture(2);
        } else {
            throw new RuntimeException("Generate yuv texture failed");
        }
    }

    @Override
    public boolean updateTexture() {
        super.updateTexture();
        return false;
    }

    /**
     * The index must be 0 to 2. Sets linear filtering for minification and magnification and
     * clamps both edges of the bound texture.
     */
    public final void setupTexture(int i) {
        glBindTexture(GL_TEXTURE_2D, textureIds[i]);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
    }
}
