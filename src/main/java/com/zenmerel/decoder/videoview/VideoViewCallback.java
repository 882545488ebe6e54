package com.zenmerel.decoder.videoview;

/** Zoom and pan of a video display, driven by the gesture helper. */
public interface VideoViewCallback {
    /** Told by a display about its rendering; the display views accept it. */
    interface DisplayCallback {
    }

    float getFullHeightRatio();

    float getGlRatio();

    float getMidRatio();

    void onGlRealScale(float scale);

    void onGlRealScaleBegin();

    void onGlRealScaleEnd();

    void onGlRealScroll(float dx, float dy);

    void setIDisPlayCallback(DisplayCallback displayCallback);
}
