/*
 * Builds the cylinder's texture coordinates patch by patch. Each patch is a grid of points placed
 * on the fisheye circle by polar, and the whole array is handed to setCoords.
 */
package render.texture;

/**
 * Fisheye coordinates for the segmented cylinder: edgeRings x edgeSectors patches of
 * (rings + 1) x (sectors + 1) points, in the order mesh.Cylinder emits its vertices.
 */
public class FisheyeCylinderMesh extends MeshBuffer {
    public FisheyeCylinderMesh(int rings, int sectors, int edgeRings, int edgeSectors, float ratio, float radius,
                               float marginTop, float marginLeft, float trimCenter, boolean mirror) {
        float rim = radius * ratio;
        int patches = edgeRings * edgeSectors;
        float[] c = new float[(rings + 1) * (sectors + 1) * patches * 2];
        int k = 0;
        for (int ring = 0; ring < edgeRings; ring++) {
            for (int segment = 0; segment < edgeSectors; segment++) {
                for (int row = 0; row <= rings; row++) {
                    // t runs from 0 to 1 across all rings. With edgeRings 2 and rings 4, ring 1
                    // row 2 gives (1 + 0.5) / 2 = 0.75. The last row of one ring and the first row
                    // of the next get the same t, so neighbouring patches meet.
                    float t = (ring + (float) row / rings) / edgeRings;
                    // rho goes linearly from trimCenter * rim at t = 0 to rim at t = 1, so
                    // trimCenter is the fraction of the rim left out at the centre.
                    float rho = trimCenter * rim + (rim - trimCenter * rim) * t;
                    for (int col = 0; col <= sectors; col++) {
                        double theta = 2 * Math.PI * (segment + (double) col / sectors) / edgeSectors;
                        polar(c, k, 0.5f + marginLeft, 0.5f + marginTop, rho, theta, mirror);
                        k += 2;
                    }
                }
            }
        }
        setCoords(c);
    }
}
