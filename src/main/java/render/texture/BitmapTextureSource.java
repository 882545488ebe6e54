/*
 * Holds one 2D texture and a pending bitmap. setBitmap stores the bitmap, updates width, height
 * and ratio, and asks the listener for an update. On the GL thread, updateTexture uploads the
 * bitmap and clears it. Both methods are synchronized on the instance, so a bitmap set from
 * another thread is either uploaded whole or waits for the next frame. createTexture must run
 * first, because updateTexture does nothing while the texture id is 0.
 */
package render.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import render.SurfaceType;
import render.gl.GlUtil;

/** A still image uploaded to a 2D texture; a new bitmap is uploaded on the next frame. */
public class BitmapTextureSource extends TextureSource {
    private final int[] textureIds = new int[1];
    private Bitmap pending;

    public BitmapTextureSource(Context context) {
        super(context);
    }

    @Override
    public SurfaceType getTextureType() {
        return SurfaceType.ImageTexture;
    }

    @Override
    public void createTexture() {
        super.createTexture();
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GlUtil.checkGlError("BitmapTextureSource.createTexture");
    }

    public synchronized void setBitmap(Bitmap bitmap) {
        pending = bitmap;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // A 1920x1080 bitmap gives 1.777…. A zero height gives 1 instead of an infinite float
            // ratio.
            aspectRatio = height == 0 ? 1f : width / (float) height;
        }
        onNewFrame();
    }

    @Override
    public synchronized boolean updateTexture() {
        // Returning false tells the caller that no new frame was latched.
        if (pending == null || textureIds[0] == 0) {
            return false;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, pending, 0);
        // After an upload, later calls return false until setBitmap supplies another image, so the
        // same bitmap is not uploaded again every frame.
        pending = null;
        return true;
    }

    @Override
    public void release() {
        super.release();
        if (textureIds[0] != 0) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds[0] = 0;
        }
        pending = null;
    }
}
