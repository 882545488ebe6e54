package render.texture;

/** The whole image over a grid, optionally scaled by the image ratio and default zoom. */
public class FlatMesh extends MeshBuffer {
    public FlatMesh(int columns, int rows) {
        this(columns, rows, 1f, 1f, 1f);
    }

    public FlatMesh(int columns, int rows, float imageRatio, float defaultX, float defaultY) {
        setCoords(grid(columns, rows, defaultX, defaultY * imageRatio));
    }
}
