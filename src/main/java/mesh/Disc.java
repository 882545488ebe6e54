/*
 * Builds a curved slice of a cylinder wall spanning offset degrees of arc, either as an indexed
 * triangle grid (buildBand) or as a closed outline drawn as a triangle fan (buildFan). The
 * constructor picks a builder from type; each builder sets drawMode, fills direct native-order
 * vertex and index buffers and sets the inherited counts. draw then replays the indices with
 * drawMode instead of the fixed triangle mode used by Shape.
 */
package mesh;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

import render.gl.GlUtil;

public class Disc extends Shape{

	public int drawMode = GL10.GL_TRIANGLES;
	
	public Disc(float radius, float height, int columns, int rows, float offset,int type) {
		
		// Any other type builds nothing, leaving both buffers null and both counts zero, so draw
		// falls back to glDrawArrays with zero vertices.
		if (type == GL10.GL_TRIANGLES)
			buildBand(radius, height, columns, rows, offset);
		else if (type == GL10.GL_TRIANGLE_FAN)
			buildFan(radius, height, columns, rows, offset);
	}
	@Override
	public void draw(GL10 gl) {
		if (index_buffer != null) {
            index_buffer.position(0);
        	// Line width only affects line primitives, so it matters only when drawMode is set to
        	// a line mode.
        	GLES20.glLineWidth(2.0f);
        	GLES20.glDrawElements(drawMode, indexCount,
                    GLES20.GL_UNSIGNED_SHORT, index_buffer);
            GlUtil.checkGlError("glDrawElements");
		} else {
			GLES20.glDrawArrays(drawMode, 0, indexCount);
		}
	}

	public void buildFan(float radius, float height, int columns, int rows,
			float offset) {
		drawMode = GL10.GL_TRIANGLE_FAN;
		// One fan centre plus columns vertices on each arc and rows on each straight side; columns
		// 4 and rows 2 give 13 vertices.
		vertexCount = columns + rows + columns + rows + 1;
		float[] vertices = new float[vertexCount * 3];

		int vindex = 3;
		vertices[0] = 0.0f;
		vertices[1] = 0.0f;
		vertices[2] = -radius;

		double width = offset * Math.PI * 2 / 360;
		double step = width / columns;
		float stepheight = height / rows;
		for (short i = 0; i < columns; i++) {
			// The top arc at y = height/2 starts at angle (π + width)/2 and stops one step short
			// of (π - width)/2, because that end point is the first vertex of the next side.
			double theta = (width + Math.PI) / 2 - i * step;
			vertices[vindex++] = (float) (radius * Math.cos(theta));
			vertices[vindex++] = height / 2;
			vertices[vindex++] = (float) (-radius * Math.sin(theta));
		}

		// point where the arc ends, used for the straight sides
		double edgeAngle = (Math.PI - width) / 2;
		// edgeAngle is the far end of the top arc, so xOffset = radius * sin(width / 2); offset 90
		// gives about 0.707 * radius.
		float xOffset = (float) (Math.cos(edgeAngle) * radius);
		float zOffset = -(float) (Math.sin(edgeAngle) * radius);
		float yOffset = height / 2;

		for (short i = 0; i < rows; i++) {
			vertices[vindex++] = (float) (xOffset);
			vertices[vindex++] = (float) (yOffset - i * stepheight);
			vertices[vindex++] = (float) (zOffset);

		}

		for (short i = 0; i < columns; i++) {
			// Adding π negates cos and sin while z drops its minus sign, so this arc keeps the top
			// arc's z but mirrors x, running from +xOffset back toward -xOffset at y = -height/2.
			double theta = (width + Math.PI) / 2 + Math.PI - i
					* step;
			vertices[vindex++] = (float) (radius * Math.cos(theta));
			vertices[vindex++] = -height / 2;
			vertices[vindex++] = (float) (radius * Math.sin(theta));
		}

		for (short i = 0; i < rows; i++) {
			// This side climbs from -height/2 toward the top arc's first vertex, so the outline
			// runs top arc, right side, bottom arc, left side as one loop.
			vertices[vindex++] = (float) (-xOffset);
			vertices[vindex++] = (float) (-yOffset + i * stepheight);
			vertices[vindex++] = (float) (zOffset);
		}

		ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * Float.SIZE / 8).order(ByteOrder.nativeOrder());
		vertices_buffer = vertexByteBuffer.asFloatBuffer();
		vertices_buffer.put(vertices);

		// every vertex in order, then back to the first outline vertex to close the fan
		short[] indices = new short[vertexCount+1];
		short vertexIndex = 0;
		while (vertexIndex < vertexCount) {
			indices[vertexIndex] = vertexIndex++;
		}
		indices[vertexIndex] = 1;
		indexCount = indices.length;
		
		ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(indexCount * Short.SIZE / 8).order(ByteOrder.nativeOrder());
		index_buffer = indexByteBuffer.asShortBuffer();
		index_buffer.put(indices);
	}

	public void buildBand(float radius, float height, int columns, int rows,
			float offset) {
		drawMode = GL10.GL_TRIANGLES;
		// Both arc end points are included here, giving rows + 1 rows of columns + 1 vertices,
		// unlike buildFan.
		vertexCount = (columns + 1) * (rows + 1);
		float[] vertices = new float[3 * vertexCount];
		int vindex = 0;
		double width = offset * Math.PI * 2 / 360;
		double step = width / columns;
		float stepheight = height / rows;
		for (short i = 0; i <= rows; i++) {
			float h = height/2 - i * stepheight;
			for (short j = 0; j <= columns; j++) {
				// offset 180 sweeps theta from π to 0, moving x from -radius to radius, with z =
				// -radius * sin(theta) never above 0.
				double theta = (width + Math.PI) / 2 - j * step;
				vertices[vindex++] = (float) (radius * Math.cos(theta));
				vertices[vindex++] = (float) (h);
				vertices[vindex++] = (float) (-radius * Math.sin(theta));
			}
		}
		ByteBuffer vb = ByteBuffer.allocateDirect(vertexCount * 3 * Float.SIZE / 8)
				.order(ByteOrder.nativeOrder());
		vertices_buffer = vb.asFloatBuffer().put(vertices);

		// Initialize indices
		vindex = 0;
		indexCount = columns * rows * 6;
		short[] indices = new short[indexCount];

		for (short y = 0; y < rows; y++) {
			for (short x = 0; x < columns; x++) {
				indices[vindex++] = (short) (x + y * (columns + 1));
				indices[vindex++] = (short) (x + (y + 1) * (columns + 1));
				indices[vindex++] = (short) ((x + 1) + y * (columns + 1));

				indices[vindex++] = (short) ((x + 1) + y * (columns + 1));
				indices[vindex++] = (short) (x + (y + 1) * (columns + 1));
				indices[vindex++] = (short) ((x + 1) + (y + 1)
						* (columns + 1));
			}

		}
		ByteBuffer ib = ByteBuffer.allocateDirect(indexCount * Short.SIZE / 8)
				.order(ByteOrder.nativeOrder());
		index_buffer = ib.asShortBuffer().put(indices);

	}
}
