package render.gl;

/**
 * Process-wide mutable factors; the default of 1 means no scaling.
 */
public abstract class ScaleFactor {
    public static float scaleX = 1f;
    public static float scaleY = 1f;
}
