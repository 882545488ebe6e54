package com.zenmerel.qr.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.zenmerel.qr.R;

import d3.d_2;
import f3.a_2;

/**
 * QR scan screen: shows the back camera's preview under the ViewfinderView, decodes preview
 * frames with zxing on a worker thread and reports the first code found through
 * performScanSuccess. Subclasses supply the layout (with an fl_zxing_container for the camera
 * view), the permission request and what a result means.
 */
public abstract class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private static final String TAG = "CaptureActivity";
    public static final int REQUEST_CAMERA_PERMISSION = 0x101;

    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private volatile boolean decoding;
    private volatile boolean scanned;
    private SurfaceView previewView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCaptureLayoutId());
        beforeCapture();
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        requestCameraPermissions();
    }

    /** The screen's layout; it holds an fl_zxing_container for the camera view. */
    protected int getCaptureLayoutId() {
        return R.layout.xqrcode_activity_capture;
    }

    /** Runs after the layout is set, before the camera starts. */
    protected void beforeCapture() {
    }

    /** Starts the camera at once if allowed, else asks for the permission. */
    protected void requestCameraPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCaptureFragment();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCaptureFragment();
            } else {
                onCameraInitFailed();
            }
        }
    }

    /** Puts the camera preview and viewfinder into fl_zxing_container; the camera opens with the surface. */
    protected void initCaptureFragment() {
        View container = findViewById(R.id.fl_zxing_container);
        ViewGroup parent = container instanceof ViewGroup ? (ViewGroup) container
                : (ViewGroup) findViewById(android.R.id.content);
        View capture = LayoutInflater.from(this).inflate(R.layout.xqrcode_fragment_capture, parent, false);
        parent.addView(capture, 0);
        previewView = capture.findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            d_2 manager = d_2.open(holder, (data, camera) -> {
                Camera.Size size = camera.getParameters().getPreviewSize();
                onPreviewFrame(data, size.width, size.height);
            });
            if (manager == null) {
                onCameraInitFailed();
            } else {
                onCameraInitSuccess();
            }
        } catch (Exception e) {
            Log.e(TAG, "open camera failed", e);
            onCameraInitFailed();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        d_2.close();
    }

    /**
     * One preview frame (NV21; its first width x height bytes are the luminance). Frames that
     * arrive while one is being decoded, or after a code was found, are skipped.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (decoding || scanned || data == null || decodeHandler == null) {
            return;
        }
        decoding = true;
        decodeHandler.post(() -> {
            a_2.Decoded result = a_2.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
            decoding = false;
            if (result != null && !scanned) {
                scanned = true;
                String text = result.f();
                runOnUiThread(() -> performScanSuccess(text));
            }
        });
    }

    /** Scans again after a result was handled. */
    public void restartScan() {
        scanned = false;
    }

    protected void onCameraInitSuccess() {
    }

    protected void onCameraInitFailed() {
    }

    protected abstract void performScanSuccess(String result);

    protected void performScanFailed() {
    }

    @Override
    protected void onDestroy() {
        d_2.close();
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onDestroy();
    }
}
