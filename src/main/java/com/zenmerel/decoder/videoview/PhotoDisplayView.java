package com.zenmerel.decoder.videoview;

import android.view.View;

/** A view that shows the video (GL texture, TextureView, SurfaceView) inside VideoViewGl. */
public interface PhotoDisplayView extends VideoViewCallback {
    View getPhotoView();

    void recalculateMaxOffset(int width, int height);

    /** The root layout's new size; the pan limits follow it. */
    default void updateViewSize(int width, int height) {
        recalculateMaxOffset(width, height);
    }

    void onPause();

    void onResume();

    void release();

    void setAspectRatio(int aspectRatio);

    void setFullHeight();

    void setScale(float scale);

    void setOnScrollListener(OnScrollListener onScrollListener);

    void setZoomScaleListener(ZoomScaleListener zoomScaleListener);
}
