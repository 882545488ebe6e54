/*
 * Builds a sphere or spherical cap of the given radius around the y axis as stacks + 1 rings of
 * slices + 1 vertices, then indexes it as two triangles per cell. The constructor writes positions
 * into a direct native-order FloatBuffer, then calls buildIndices, which fills index_buffer and
 * indexCount.
 */
package mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Sphere extends Shape {
	public Sphere(float radius,float sweep ,int stacks,  int slices,boolean xUp) {
        vertexCount = (stacks + 1) * (slices + 1);
        float vertices[] = new float[vertexCount * 3];
        final float pi = (float) Math.PI;
        float thetaIncrement = sweep / (stacks);
        double theta, phi;
        int cur = 0;

        for (short i = 0; i <= stacks; i++) {

            // sweep is in degrees; with xUp the rings start at theta 0 (y = radius) and grow,
            // otherwise at 180 (y = -radius). sweep 180 with stacks 4 gives 0, 45, 90, 135, 180 or
            // the reverse.
            if (xUp)
                theta = Math.toRadians(i * thetaIncrement);
            else
                theta = Math.toRadians(180 - (i * thetaIncrement));
            for (short j = 0; j <= slices; j++) {
                // Stepping back 3 * slices floats lands on this ring's j = 0 vertex, so the seam
                // vertex copies it exactly.
                if (j == slices) {
                    // repeat the first vertex of the ring to close the seam
                    vertices[cur] = vertices[cur - 3 * slices];
                    cur++;
                    vertices[cur] = vertices[cur - 3 * slices];
                    cur++;
                    vertices[cur] = vertices[cur - 3 * slices];
                    cur++;

                } else {
                    phi = j * pi * 2 / slices;
                    vertices[cur] = (float) (Math.cos(phi) * Math.sin(theta)
                            * radius);
                    cur++;
                    vertices[cur] = (float) Math.cos(theta) * radius;
                    cur++;
                    vertices[cur] = (float) (Math.sin(phi) * Math.sin(theta)
                            * radius);
                    cur++;
                }
            }
        }
        ByteBuffer verticesBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * Float.SIZE / 8)
                .order(ByteOrder.nativeOrder());
        vertices_buffer = verticesBuffer.asFloatBuffer();
        vertices_buffer = vertices_buffer.put(vertices);
        buildIndices(stacks,slices);
       
    }
	
/**
 * stacks and slices must match the vertex layout, since vertex (i, j) is read at i * (slices + 1)
 * + j.
 */
public void buildIndices(int stacks,  int slices )
{
	 // init short array for indices
    indexCount = stacks * slices * 6;
    short indices[] = new short[indexCount];
    int cur = 0;
    for (short i = 0; i < stacks; i++)
        for (short j = 0; j < slices; j++) {
            indices[cur++] = (short) (((i * (slices + 1)) + j));
            indices[cur++] = (short) ((((i + 1) * (slices + 1)) + j));
            indices[cur++] = (short) (((i * (slices + 1)) + (j + 1)));

            indices[cur++] = (short) ((((i)
                    * (slices + 1)) + (j + 1)));
            indices[cur++] = (short) ((((i + 1)
                    * (slices + 1)) + j));
            indices[cur++] = (short) ((((i + 1)
                    * (slices + 1)) + (j + 1)));
        }

    ByteBuffer index_Buffer_ = ByteBuffer.allocateDirect(
            indexCount * Short.SIZE / 8).order(ByteOrder.nativeOrder());
    index_buffer = index_Buffer_.asShortBuffer();
    index_buffer.put(indices);
   
}
}
