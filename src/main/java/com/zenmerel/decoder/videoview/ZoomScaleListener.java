package com.zenmerel.decoder.videoview;

/** Pinch zoom of a video display. */
public interface ZoomScaleListener {
    void onZoomScaleBegin(float scale);

    void onZoomScale(float scale);

    void onZoomScaleEnd(float scale);
}
