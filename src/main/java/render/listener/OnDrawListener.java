package render.listener;

import javax.microedition.khronos.opengles.GL10;

/** Called on the GL thread before each frame is drawn. */
public interface OnDrawListener {
    void onDrawFrame(GL10 gl);
}
