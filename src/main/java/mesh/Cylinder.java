/*
 * Builds an open-ended cylinder around the y axis as rings of vertices stacked from y = height/2
 * down to -height/2, then indexes them as two triangles per grid cell. Each constructor fills an
 * xyz float array, copies it into a direct native-order FloatBuffer, builds a short index array
 * into a direct ShortBuffer and sets the counts inherited from Shape. The second constructor lays
 * the surface out as separate patches, one per ring and ring segment, each storing its own copy of
 * its edge vertices.
 */
package mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Cylinder extends Shape {
    public Cylinder(float radius, float height, int rows, int columns) {
        vertexCount = (columns + 1) * (rows + 1);
        float[] vertices = new float[vertexCount * 3];
        int vertexIndex = 0;
        for (short i = 0; i <= rows; i++) {
            for (short j = 0; j <= columns; j++) {

                // At j == columns, stepping back 3 * columns floats (columns vertices) lands on
                // the j = 0 vertex of the same ring, so the seam copies that position exactly
                // instead of recomputing it at 2π.
                if (j == columns) {
                    // repeat the first vertex of the row to close the seam
                    vertices[vertexIndex] = vertices[vertexIndex - 3 * columns];
                    vertexIndex++;
                    vertices[vertexIndex] = vertices[vertexIndex - 3 * columns];
                    vertexIndex++;
                    vertices[vertexIndex] = vertices[vertexIndex - 3 * columns];
                    vertexIndex++;
                } else {
                    float theta = j * (float) Math.PI * 2 / columns;
                    vertices[vertexIndex] = (float) (radius * Math.cos(theta));
                    vertexIndex++;
                    // y falls linearly from height/2 at i = 0 to -height/2 at i = rows; height 4
                    // with rows 2 puts the rings at y = 2, 0, -2.
                    vertices[vertexIndex] = 0.5f * height - i * height / rows;
                    vertexIndex++;
                    vertices[vertexIndex] = (float) (radius * Math.sin(theta));
                    vertexIndex++;
                }
            }
        }

        // 转换为Float类型的缓冲
        ByteBuffer verticesBuffer = ByteBuffer.allocateDirect(
                vertexCount * 3 * Float.SIZE / 8).order(ByteOrder.nativeOrder());
        // Float.SIZE / 8 is 4 bytes per float; put leaves the position at the buffer's end, which
        // bindPosition rewinds before use.
        vertices_buffer = verticesBuffer.asFloatBuffer();
        vertices_buffer.put(vertices);

        indexCount = columns * rows * 6;
        short[] indices = new short[indexCount];
        int vindex = 0;
        for (short y = 0; y < rows; y++) {
            for (short x = 0; x < columns; x++) {
                // Vertex (x, y) sits at x + y * (columns + 1); each quad yields (this, below,
                // right) and (right, below, below-right). The short cast keeps only the low 16
                // bits, so indices above 65535 wrap.
                indices[vindex++] = (short) (x + y * (columns + 1));
                indices[vindex++] = (short) (x + (y + 1) * (columns + 1));
                indices[vindex++] = (short) ((x + 1) + y * (columns + 1));

                indices[vindex++] = (short) ((x + 1) + y * (columns + 1));
                indices[vindex++] = (short) (x + (y + 1) * (columns + 1));
                indices[vindex++] = (short) ((x + 1) + (y + 1) * (columns + 1));

            }
        }

        // Index buffer
        ByteBuffer index_Buffer_ = ByteBuffer.allocateDirect(
                indexCount * Short.SIZE / 8).order(ByteOrder.nativeOrder());
        index_buffer = index_Buffer_.asShortBuffer();
        index_buffer.put(indices);
    }

    /**
     * Cylinder split into rings along its height and into segments around its axis.
     */
    public Cylinder(float radius, float height, int rows, int columns,
            int rings, int ringSegments) {
        vertexCount = (columns + 1) * (rows + 1) * ringSegments * rings;
        float[] vertices = new float[vertexCount * 3];
        int vertexIndex = 0;

        // Each ring segment covers 2π / ringSegments of the circle in columns steps; ringSegments
        // 4 and columns 8 give a step of π/16.
        double ringStep = 2 * (float) Math.PI / ringSegments / columns;

        for (int ring = 0; ring < rings; ring++) {
            for (short ringSegment = 0; ringSegment < ringSegments; ringSegment++) {
                for (short row = 0; row <= rows; row++) {
                    // v spans 0 to 1 over the whole height, and y = height * (0.5 - v); with rings
                    // 2 and rows 2, ring 0 gives v = 0, 0.25, 0.5 and ring 1 gives 0.5, 0.75, 1,
                    // so the shared row is stored twice.
                    float v = (row / (float) rows + ring) / rings;
                    for (short col = 0; col <= columns; col++) {                        
  
                        double theta = (col + ringSegment * columns) * ringStep;
  
                        vertices[vertexIndex] = (float) (radius * Math.cos(theta));
                        vertexIndex++;
                        vertices[vertexIndex] = (float) (-1 * height * (v - 0.5));
                        vertexIndex++;
                        vertices[vertexIndex] = (float) (radius * Math.sin(theta));
                        vertexIndex++;
                    }
                }
            }
        }

        // Vertex buffer
        ByteBuffer verticesBuffer = ByteBuffer.allocateDirect(
                vertexCount * 3 * Float.SIZE / 8).order(ByteOrder.nativeOrder());
        vertices_buffer = verticesBuffer.asFloatBuffer();
        vertices_buffer.put(vertices);

        // Initialize indices
        indexCount = (columns) * rows * ringSegments * 6 * rings;
        short[] indices = new short[indexCount];
        int vindex = 0;
        for (int ring = 0; ring < rings; ring++) {
            for (short segment = 0; segment < ringSegments; segment++) {
                for (int row = 0; row < rows; row++) {
                    for (int col = 0; col < columns; col++) {
                        // ringIndex is the first vertex of this patch, in the same order the
                        // vertex loops wrote patches; inside it the layout is row-major with
                        // columns + 1 vertices per row.
                        int ringIndex = (ring * ringSegments + segment) * (rows + 1) * (columns+1);
                        short nextRow = (short) (ringIndex + (row + 1) * (columns+1) + col);
                        short thisRow = (short) (ringIndex + row * (columns+1) + col);
                        short nextRowNext = (short) (nextRow + 1);
                        short thisRowNext = (short) (thisRow + 1);
                        indices[vindex++] = nextRow;
                        indices[vindex++] = thisRow;
                        indices[vindex++] = nextRowNext;
                        indices[vindex++] = nextRowNext;
                        indices[vindex++] = thisRow;
                        indices[vindex++] = thisRowNext;
                    }
                }
            }
        }

        // Index buffer
        ByteBuffer index_Buffer_ = ByteBuffer.allocateDirect(
                indexCount * Short.SIZE / 8).order(ByteOrder.nativeOrder());
        index_buffer = index_Buffer_.asShortBuffer();
        index_buffer.put(indices);
    }
}
