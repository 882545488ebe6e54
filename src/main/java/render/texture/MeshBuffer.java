package render.texture;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import render.gl.GlUtil;

/**
 * Texture coordinates for a geometry's vertices (two floats each, same order) and the texture
 * matrix applied to them; setOffset moves the sampled window.
 */
public abstract class MeshBuffer {
    public FloatBuffer textureBuffer;
    public final float[] stMatrix = new float[16];
    public float offsetX;
    public float offsetY;

    protected MeshBuffer() {
        Matrix.setIdentityM(stMatrix, 0);
    }

    protected final void setCoords(float[] coords) {
        textureBuffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(coords).position(0);
    }

    public float[] getMatrix() {
        return stMatrix;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        Matrix.setIdentityM(stMatrix, 0);
        Matrix.translateM(stMatrix, 0, offsetX, offsetY, 0f);
    }

    public void bindTextureCoords(int handle) {
        if (textureBuffer == null || handle < 0) {
            return;
        }
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(handle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GlUtil.checkGlError("glVertexAttribPointer aTextureCoord");
        GLES20.glEnableVertexAttribArray(handle);
    }

    /** (rows + 1) x (columns + 1) grid of [0,1] coordinates, row-major, v growing downwards. */
    protected static float[] grid(int columns, int rows, float scaleU, float scaleV) {
        float[] c = new float[(rows + 1) * (columns + 1) * 2];
        int k = 0;
        for (int r = 0; r <= rows; r++) {
            for (int s = 0; s <= columns; s++) {
                c[k++] = 0.5f + ((float) s / columns - 0.5f) * scaleU;
                c[k++] = 0.5f + ((float) r / rows - 0.5f) * scaleV;
            }
        }
        return c;
    }

    /** One fisheye ring point: the image circle centred at (cu, cv) with radius rho at angle theta. */
    protected static void polar(float[] c, int k, float cu, float cv, float rho, double theta, boolean mirror) {
        float u = (float) (rho * Math.cos(theta));
        c[k] = cu + (mirror ? -u : u);
        c[k + 1] = cv + (float) (rho * Math.sin(theta));
    }
}
