package render.listener;

/** GL surface lifecycle as the renderer reports it. */
public interface SurfaceListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onReady();

    default void onSizeChanged(int width, int height) {
        onSurfaceChanged(width, height);
    }
}
