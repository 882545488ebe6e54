package render.texture;

import android.graphics.SurfaceTexture;

/** Told when the external texture has a new frame. */
public interface TextureListener {
    void onFrameAvailable(SurfaceTexture surfaceTexture);
}
