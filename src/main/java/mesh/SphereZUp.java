/*
 * Builds the same stacked ring grid as Sphere but with the polar axis along z, so z = radius *
 * cos(theta) and each ring lies parallel to the x-y plane. Positions go into a direct native-order
 * FloatBuffer, then buildIndices adds two triangles per cell.
 */
package mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SphereZUp extends Shape{
    public SphereZUp(float radius, float sweep, int stacks, int slices,boolean xUp) {
        vertexCount = (stacks + 1) * (slices + 1);
        float vertices[] = new float[vertexCount * 3];
        final float pi = (float) Math.PI;
        float thetaIncrement = sweep / (stacks);
        double theta, phi;
        int cur = 0;

        for (short x = 0; x <= stacks; x++) {

            // thetaIncrement is degrees per stack; xUp starts the rings at z = radius, otherwise
            // at z = -radius.
            if (xUp)
                theta = Math.toRadians(x * thetaIncrement);
            else
                theta = Math.toRadians(180 - (x * thetaIncrement));
            for (short y = 0; y <= slices; y++) {
                // The last slice computes phi = 2π directly instead of copying slice 0, so the
                // seam matches the first vertex only to floating-point precision; at phi = 0 a
                // vertex sits at x = 0, y = radius * sin(theta).
                phi = y * pi * 2 / slices;
                vertices[cur] = (float) (Math.sin(phi) * Math.sin(theta)
                        * radius);
                cur++;
                vertices[cur] = (float) (Math.cos(phi) * Math.sin(theta)
                        * radius);
                cur++;
     
                vertices[cur] = (float) Math.cos(theta) * radius;
                cur++;
            }
        }
        ByteBuffer verticesBuffer = ByteBuffer.allocateDirect(vertexCount * 3 * Float.SIZE / 8)
                .order(ByteOrder.nativeOrder());
        vertices_buffer = verticesBuffer.asFloatBuffer();
        vertices_buffer = vertices_buffer.put(vertices);
        buildIndices(stacks,slices);
       
    }
	
	/**
	 * Vertex (i, j) is read at i * (slices + 1) + j, so stacks and slices must match the
	 * constructor's.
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
