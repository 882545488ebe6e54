/*
 * Turns touch events on a root view into zoom, pan, tap and fling actions for a video display. The
 * constructor installs a touch listener that passes each event to a ScaleGestureDetector, but only
 * while scaling is enabled, and then to a GestureDetector. Both detectors share the scale and
 * scaling fields: pinches update the running zoom factor, and drags are passed on only while the
 * picture is zoomed past 1x and no pinch is in progress. Zoom and pan go to the VideoViewCallback,
 * while taps and flings go to listeners that can be set after construction.
 */
package com.zenmerel.decoder.videoview;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Touch handling of VideoViewGl's root layout: pinch zooms (1x to 3x), drag pans a zoomed
 * picture, a tap clicks, a fling is offered to the fling listener.
 */
public class GestureHelper {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;

    public interface OnClickListener {
        void onClick(MotionEvent e);
    }

    public interface OnSingleFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    private final VideoViewCallback callback;
    private final boolean intercept;
    private boolean scaleEnabled;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnClickListener clickListener;
    private OnSingleFlingListener flingListener;
    private OnScrollListener scrollListener;
    /**
     * Running zoom factor, always clamped between MIN_SCALE and MAX_SCALE; it starts unzoomed.
     */
    private float scale = MIN_SCALE;
    /**
     * True between onScaleBegin and onScaleEnd; onScroll ignores drags while it is set.
     */
    private boolean scaling;

    @SuppressLint("ClickableViewAccessibility")
    public GestureHelper(View root, VideoViewCallback callback, boolean intercept, boolean scaleEnabled) {
        this.callback = callback;
        this.intercept = intercept;
        this.scaleEnabled = scaleEnabled;
        scaleDetector = new ScaleGestureDetector(root.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                callback.onGlRealScaleBegin();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by this step's factor and then clamps it: at 2.5
                // with factor 1.4 the product 3.5 is cut to 3, and at 1.0 with factor 0.8 the
                // product 0.8 is raised to 1.
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                callback.onGlRealScale(scale);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                scaling = false;
                callback.onGlRealScaleEnd();
            }
        });
        gestureDetector = new GestureDetector(root.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Reporting the down as handled makes the touch listener return true, so the view
                // keeps getting the rest of the gesture even when intercept is false.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only confirmed single taps reach here, so the two taps of a double tap produce
                // no click.
                if (clickListener != null) {
                    clickListener.onClick(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags at 1x or during a pinch return false and so count as unhandled.
                if (scaling || scale <= MIN_SCALE) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them gives the finger's direction: a finger moving 10 px right gives
                // distanceX -10 and dx +10.
                callback.onGlRealScroll(-distanceX, -distanceY);
                if (scrollListener != null) {
                    scrollListener.onScroll(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // GestureDetector may pass a null e1; in that case, or when no listener is set,
                // the fling counts as unhandled.
                return e1 != null && flingListener != null && flingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
        root.setOnTouchListener((v, event) -> {
            if (this.scaleEnabled) {
                // Skipped while zoom is disabled, so a pinch then leaves scale unchanged and never
                // reaches the callback.
                scaleDetector.onTouchEvent(event);
            }
            boolean handled = gestureDetector.onTouchEvent(event);
            // With intercept set, every event is consumed whether or not a detector used it.
            return this.intercept || handled;
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        this.flingListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Applies from the next touch event and keeps the current scale.
     */
    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public float getScale() {
        return scale;
    }

    public boolean isScaling() {
        return scaling;
    }
}
