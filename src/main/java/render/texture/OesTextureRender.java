/*
 * Renders from an external OES texture that a SurfaceTexture fills. createTexture must run first:
 * it generates the texture, sets its parameters, and wraps it in a SurfaceTexture that reports new
 * frames back to this object. Each frame callback calls onNewFrame and then forwards to the
 * optional listener, and updateTexture latches the newest image. release deletes the texture, then
 * detaches and frees the SurfaceTexture.
 */
package render.texture;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_NEAREST;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_S;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_T;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexParameterf;

import android.content.Context;
import android.graphics.SurfaceTexture;

import render.gl.GlUtil;
import render.SurfaceType;

public class OesTextureRender extends TextureRender implements SurfaceTexture.OnFrameAvailableListener {

    public int[] textureIds = new int[1];

    public SurfaceTexture surfaceTexture;

    public TextureListener frameListener;

    public OesTextureRender(Context context) {
        super(context);
    }

    /**
     * Clears the frame listener before releasing the SurfaceTexture, so no further callbacks reach
     * this object. The size fields reset only when a texture id was held.
     */
    @Override
    public void release() {
        super.release();
        if (textureIds[0] > 0) {
            glDeleteTextures(1, textureIds, 0);
            textureIds[0] = 0;
            width = 0;
            height = 0;
            aspectRatio = 1.0f;
        }
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
        }
    }

    @Override
    public SurfaceType getTextureType() {
        return SurfaceType.SurfaceTexture;
    }

    /**
     * Throws when glGenTextures leaves the id at 0, and surfaceTexture then stays unset.
     */
    @Override
    public void createTexture() {
        super.createTexture();
        glGenTextures(1, textureIds, 0);
        if (textureIds[0] != 0) {
            glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
            GlUtil.checkGlError("glBindTexture mTextureID");
            // External OES textures take no mipmaps, so only NEAREST or LINEAR minification is
            // allowed. Edges are clamped because these textures require it.
            glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER,
                    GL_LINEAR);
            glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S,
                    GL_CLAMP_TO_EDGE);
            glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T,
                    GL_CLAMP_TO_EDGE);
            surfaceTexture = new SurfaceTexture(textureIds[0]);
            surfaceTexture.setOnFrameAvailableListener(this);
        } else {
            throw new RuntimeException("Generate texture failed");
        }
    }

    /**
     * Needs createTexture to have run, because surfaceTexture is dereferenced here. updateTexImage
     * must run on the thread whose GL context owns the texture. Always reports true.
     */
    @Override
    public boolean updateTexture() {
        super.updateTexture();
        if (this.currentType != SurfaceType.SurfaceTexture) {
            setCurrentType(SurfaceType.SurfaceTexture);
        }
        surfaceTexture.updateTexImage();
        return true;
    }

    /**
     * The SurfaceTexture may call this on any thread, not only the GL thread.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        onNewFrame();
        notifyFrame(surfaceTexture);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public final void notifyFrame(SurfaceTexture surfaceTexture) {
        if (frameListener != null) {
            frameListener.onFrameAvailable(surfaceTexture);
        }
    }

    public void setOnFrameAvailableListener(TextureListener onFrameAvailableListener) {
        this.frameListener = onFrameAvailableListener;
    }

    /**
     * Only a change in either dimension updates the fields and calls onSizeChanged. A size of 1920
     * by 1080 gives an aspect ratio of about 1.778, and a zero height gives an infinite or NaN
     * ratio under float division.
     */
    public void setSize(int width, int height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            this.aspectRatio = ((float) width) / height;
            onSizeChanged();
        }
    }
}
