// Stand-in for XQRCode's camera manager (com.xuexiang:xqrcode, obfuscated as d3.d_2 in the
// app's build; the library is not served by Maven Central). One process-wide instance owns the
// back camera while the capture screen shows it: open on a preview surface, torch on/off, close.
package d3;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class d_2 {
    private static d_2 instance;
    private Camera camera;

    private d_2() {}

    /** The manager, or null before the capture screen opened it. */
    public static synchronized d_2 c() {
        return instance;
    }

    /** Opens the back camera and starts its preview on the holder; null if no camera opens. */
    public static synchronized d_2 open(SurfaceHolder holder, Camera.PreviewCallback callback) throws IOException {
        if (instance == null) {
            instance = new d_2();
        }
        if (instance.camera == null) {
            instance.camera = Camera.open();
            if (instance.camera == null) {
                return null;
            }
        }
        if (holder != null) {
            instance.camera.setPreviewDisplay(holder);
        }
        instance.camera.setPreviewCallback(callback);
        instance.camera.startPreview();
        return instance;
    }

    /** The open camera. */
    public Camera e() {
        return camera;
    }

    /** Torch off. */
    public void l() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /** Torch on. */
    public void n() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    public static synchronized void close() {
        if (instance != null && instance.camera != null) {
            instance.camera.setPreviewCallback(null);
            instance.camera.stopPreview();
            instance.camera.release();
            instance.camera = null;
        }
        instance = null;
    }
}
