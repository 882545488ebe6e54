package render.gl;

/**
 * Process-wide mutable factors; the default of 1 means no scaling.
 */
public abstract class ScaleFactor {
    public static float scaleX = 1f;
    public static float scaleY = 1f;
    /** Zoom a view starts with. */
    public static final float DEFAULT_SCALE = 1f;
    /** Zoom a view returns to when turned to portrait. */
    public static final float PORTRAIT_SCALE = 1f;
}
