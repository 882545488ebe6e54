package render.texture;

/**
 * A fisheye image circle unrolled onto a grid: rows run from the trimmed centre to the rim,
 * columns around the circle.
 */
public class FisheyeMesh extends MeshBuffer {
    public FisheyeMesh(int rings, int sectors, float scale, float radius, boolean mirror) {
        this(rings, sectors, scale, radius, 0f, 0f, 0f, mirror);
    }

    public FisheyeMesh(int rings, int sectors, float scale, float radius, float marginTop, float marginLeft,
                       float trimCenter, boolean mirror) {
        float rim = (radius > 0f ? radius : 0.5f) * scale;
        float[] c = new float[(rings + 1) * (sectors + 1) * 2];
        int k = 0;
        for (int r = 0; r <= rings; r++) {
            float rho = trimCenter + (rim - trimCenter) * r / rings;
            for (int s = 0; s <= sectors; s++) {
                polar(c, k, 0.5f + marginLeft, 0.5f + marginTop, rho, 2 * Math.PI * s / sectors, mirror);
                k += 2;
            }
        }
        setCoords(c);
    }
}
