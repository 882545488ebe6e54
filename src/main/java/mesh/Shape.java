/*
 * Holds the vertex positions, triangle indices and counts that subclasses fill, and feeds them to
 * OpenGL ES 2.0. bindPosition points the shader's position attribute at vertices_buffer before
 * draw issues the call; each rewinds its buffer first, since filling leaves the position at the
 * end.
 */
package mesh;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import render.gl.GlUtil;

public abstract class Shape {
	public FloatBuffer vertices_buffer;
	public ShortBuffer index_buffer;
	public int indexCount;
	public int vertexCount;

	public void draw(GL10 gl) {
		if (index_buffer != null) {
			index_buffer.position(0);
        	GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount,
                    GLES20.GL_UNSIGNED_SHORT, index_buffer);
		} else {
			// Without indices, indexCount is taken as the number of vertices.
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, indexCount);
		}
	}

	public void bindPosition(int maPositionHandle) {
        if (vertices_buffer != null) {
            // Connect the vertex buffer to the position attribute.
        	vertices_buffer.position(0);
            GLES20.glVertexAttribPointer(maPositionHandle, 3,
            		GLES20.GL_FLOAT, false, 0, vertices_buffer);
            GlUtil.checkGlError("glVertexAttribPointer maPosition");
            GLES20.glEnableVertexAttribArray(maPositionHandle);
            GlUtil.checkGlError("glEnableVertexAttribArray maPositionHandle");
        }
	}
}
