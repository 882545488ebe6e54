/*
 * Builds a flat rectangle in the z = 0 plane, centred on the origin, as a (column + 1) by (row +
 * 1) vertex grid with two triangles per cell, stored in direct native-order buffers for Shape to
 * bind and draw.
 */
package mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class Grid extends Shape {

	public Grid(float width, float length, int column, int row) {
		vertexCount = ((row + 1) * (column + 1));
		float[] vertices = new float[vertexCount * 3];
		int v = 0;
		for (short r = 0; r <= row; r++)

			for (short c = 0; c <= column; c++) {
				// x spans -width/2 to width/2 and y runs from length/2 down to -length/2; width 2
				// with column 4 gives x = -1, -0.5, 0, 0.5, 1.
				vertices[v++] = (float) (c * (float) width / (float) column - width * 0.5f);
				vertices[v++] = (float) (0.5f * length - r * (float) length
						/ (float) row);
				vertices[v++] = 0;
			}
		// 转换为Float型缓冲
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * Float.SIZE
				/ 8);
		vbb.order(ByteOrder.nativeOrder());
		vertices_buffer = vbb.asFloatBuffer();
		vertices_buffer.put(vertices); // 向缓冲区中放入顶点坐标数据

		// 初始化索引
		short[] indices = new short[column * row * 6];
		int i = 0;
		for (short y = 0; y < row; y++) {
			for (short x = 0; x < column; x++) {
				indices[i++] = (short) (x + y * (column + 1));
				indices[i++] = (short) (x + (y + 1) * (column + 1));
				indices[i++] = (short) ((x + 1) + y * (column + 1));
				indices[i++] = (short) ((x + 1) + y * (column + 1));
				indices[i++] = (short) (x + (y + 1) * (column + 1));
				indices[i++] = (short) ((x + 1) + (y + 1) * (column + 1));
			}
		}

		// 转换为Short类型的缓冲
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(indices.length * Short.SIZE / 8);
		//使用本机字节顺序
		byteBuf.order(ByteOrder.nativeOrder());
		//转换成一个ShortBuffer
		ShortBuffer shortBuf = byteBuf.asShortBuffer();
		shortBuf.put(indices); // 向缓冲区中放入顶点索引数据
		this.index_buffer = shortBuf;
		indexCount = indices.length;
		// Only the index buffer is rewound here; the vertex buffer stays at its end until
		// bindPosition rewinds it.
		this.index_buffer.position(0);
		
	}
}
