package com.zenmerel.decoder.videoview;

/** Pan of a zoomed video display. */
public interface OnScrollListener {
    void onScroll(float dx, float dy);
}
