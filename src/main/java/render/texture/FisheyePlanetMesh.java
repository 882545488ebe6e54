package render.texture;

/**
 * Fisheye coordinates for the "little planet" disc: rows from the centre to the rim limited by the
 * lens field of view, columns around the circle.
 */
public class FisheyePlanetMesh extends MeshBuffer {
    public FisheyePlanetMesh(int rings, int sectors, float fisheyeFov, int segments, float radius, float marginTop,
                             float marginLeft, float border, float trimCenter) {
        float usable = Math.min(1f, fisheyeFov / 180f) * (radius - border);
        float[] c = new float[(rings + 1) * (sectors + 1) * 2];
        int k = 0;
        for (int r = 0; r <= rings; r++) {
            float rho = trimCenter + (usable - trimCenter) * r / rings;
            for (int s = 0; s <= sectors; s++) {
                polar(c, k, marginLeft + radius, marginTop + radius, rho, 2 * Math.PI * s / sectors, false);
                k += 2;
            }
        }
        setCoords(c);
    }
}
