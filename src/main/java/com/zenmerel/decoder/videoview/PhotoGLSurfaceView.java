/*
 * A GLSurfaceView that zooms and pans a photo by scaling and moving the view itself rather than
 * changing what GL draws. The zoom factor glRatio is clamped to 1..3 and applied with
 * setScaleX/setScaleY. Each scale change recomputes how far the enlarged view may shift past the
 * fuWidth by fuHeight area. Scrolling spends those per-side allowances, and the view is then
 * placed with setX/setY. onMeasure fits the view to a 16:9 box based on orientation and
 * aspectRatio. recalculateMaxOffset must have stored non-zero fuWidth/fuHeight first, or every
 * later rescale returns before any offset is set.
 */
package com.zenmerel.decoder.videoview;

import render.gl.ScaleFactor;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;


public class PhotoGLSurfaceView extends GLSurfaceView implements PhotoDisplayView {

    public Context context;
    public int measureWidth;
    public int measureHeight;
    public int newWidth;
    public int newHeight;
    /**
     * Current zoom; setScale assigns it unclamped, but the onGlRealScale call that follows clamps
     * it at once.
     */
    public float glRatio = ScaleFactor.DEFAULT_SCALE;
    public float offsetXLeft;//main-draw left
    public float offsetXRight;//main-draw right
    public float offsetYTop;//main-draw top
    public float offsetYBottom;//main-draw bottom
    /**
     * Half the horizontal overhang of the scaled view; scrolling keeps offsetXLeft + offsetXRight
     * equal to twice this value.
     */
    public float maxOffsetX;
    public float maxOffsetY;
    public int fuWidth;
    public int fuHeight;
    public int centerOffsetX;//horizontal offset that centres the view in its parent
    public volatile boolean resumed = false;
    public boolean landscape;
    /**
     * Value 5 makes landscape measuring use a 16:9 box and enables the parent-centring offset.
     */
    public int aspectRatio = 4;
    public boolean fullHeightFlag;//setFullHeight时标记
    /**
     * fuHeight divided by view height, i.e. the zoom that makes the view as tall as fuHeight;
     * stays 1 until a recalculation with non-zero sizes.
     */
    public float fullHeightRatio = 1;
    public ZoomScaleListener zoomScaleListener;

    public PhotoGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public SurfaceView getPhotoView() {
        return this;
    }

    /**
     * Moves allowance from one side to the other, clamped so neither side goes negative; e.g. left
     * = right = 50 and dx = 80 clamps dx to 50, giving left 100 and right 0.
     */
    public final void applyScroll(float dx, float dy) {
        if (dx > 0) {
            if (dx > offsetXRight) {
                dx = offsetXRight;
            }
            offsetXLeft += dx;
            offsetXRight -= dx;
        } else if (dx < 0) {
            if (-dx > offsetXLeft) {
                dx = -offsetXLeft;
            }
            offsetXLeft += dx;
            offsetXRight -= dx;
        }
        if (dy > 0) {
            if (dy > offsetYBottom) {
                dy = offsetYBottom;
            }
            offsetYTop += dy;
            offsetYBottom -= dy;
        } else if (dy < 0) {
            if (-dy > offsetYTop) {
                dy = -offsetYTop;
            }
            offsetYTop += dy;
            offsetYBottom -= dy;
        }
    }

    /**
     * Example: 0.5 becomes 1, 4 becomes 3, 2 stays 2.
     */
    public void clampScale(float scale) {
        if (scale < 1.0f) {
            scale = 1.0f;
        } else if (scale > 3.0f) {
            scale = 3.0f;
        }
        glRatio = scale;
    }

    @Override
    public void recalculateMaxOffset(int fuWidth, int fuHeight) {
        this.fuWidth = fuWidth;
        this.fuHeight = fuHeight;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Reset and recomputed before the zero-size check, so centring still updates when sizes
        // are missing; the cast assumes the parent is a ViewGroup.
        centerOffsetX = 0;
        if (this.landscape && this.aspectRatio == 5) {
            ViewGroup viewParent = (ViewGroup) getParent();
            centerOffsetX = (viewParent.getWidth() - viewWidth) / 2;
        }
        if (viewWidth == 0 || viewHeight == 0 || fuWidth == 0 || fuHeight == 0) {
            return;
        }
        // Example: fuHeight 1080 over a 720-pixel-high view gives 1.5.
        fullHeightRatio = fuHeight / (float) viewHeight;
        Log.d("PhotoSurfaceViewWrapper", "recalculateMaxOffset:  fuHeight  " + fuHeight + "viewHeight " + viewHeight + " mMidScale" + getFullHeightRatio());
        // Example: width 1000, glRatio 2, fuWidth 1200, centerOffsetX 0 gives (2000 - 1200) / 2 =
        // 400; a centring offset shrinks this allowance, and an area wider than the scaled view
        // gives 0.
        float maxOffsetX = Math.max(0.0f, ((viewWidth * glRatio) - fuWidth) / 2.0f - centerOffsetX);
        this.maxOffsetX = maxOffsetX;
        this.offsetXRight = maxOffsetX;
        this.offsetXLeft = maxOffsetX;
        float maxOffsetY = Math.max(0.0f, ((viewHeight * glRatio) - fuHeight) / 2.0f);
        this.maxOffsetY = maxOffsetY;
        this.offsetYBottom = maxOffsetY;
        this.offsetYTop = maxOffsetY;
        // Puts the view back at its centred, unscrolled place, matching the fresh offsets.
        setX(centerOffsetX);
        setY(getTop());
        Log.d("PhotoSurfaceViewWrapper", "recalculateMaxOffset: maxOffsetYB " + this.offsetYBottom + "  maxOffsetYT :" + this.offsetYTop + "  maxOffsetXR :" + this.offsetXRight + "  maxOffsetXL :" + this.offsetXLeft + "viewWidth " + viewWidth + " viewHeight  " + viewHeight + " fuHeight: " + fuHeight + " fuWidth: " + fuWidth);
    }

    @Override
    public float getFullHeightRatio() {
        return this.fullHeightRatio;
    }

    @Override
    public float getGlRatio() {
        return this.glRatio;
    }

    public float getLandscapeHeight() {
        // With aspectRatio 5, a box narrower than 16:9 takes its height from the width; e.g.
        // 1600x1000 (1.6) gives 900; otherwise the measured height is kept.
        return this.aspectRatio == 5 && this.measureHeight != 0 && ((float) this.measureWidth) / ((float) this.measureHeight) < 1.7777778f ? (this.measureWidth / 16.0f) * 9.0f : this.measureHeight;
    }

    public float getLandscapeWidth() {
        // A narrower box keeps its width, a wider one takes height * 16 / 9; e.g. 2400x1000 gives
        // 1777.8, rounded in onMeasure to 1778.
        if (this.aspectRatio == 5 && this.measureHeight != 0) {
            return ((float) this.measureWidth) / ((float) this.measureHeight) < 1.7777778f ? this.measureWidth : (this.measureHeight * 16.0f) / 9.0f;
        }
        return this.measureWidth;
    }

    @Override
    public float getMidRatio() {
        // Fixed 1.5 in landscape, otherwise the full-height zoom.
        return this.landscape ? 1.5f : this.fullHeightRatio;
    }

    public float getPortraitHeight() {
        // Every aspectRatio yields width * 9 / 16; e.g. 1080 gives 607.5, which onMeasure rounds
        // to 608.
        return this.aspectRatio == 5 ? (this.measureWidth / 16.0f) * 9.0f : (this.measureWidth / 16.0f) * 9.0f;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        landscape = isLandscape;
        // An orientation change drops any user zoom: ScaleFactor.PORTRAIT_SCALE in portrait, 1 in
        // landscape, both passed through the clamp.
        onGlRealScale(!isLandscape ? ScaleFactor.PORTRAIT_SCALE : 1.0f);
    }

    @Override
    public void onGlRealScale(float scale) {
        // Order matters: clamp, scale the view, notify the listener, then recompute offsets so any
        // earlier pan is discarded.
        Log.d("PhotoSurfaceViewWrapper", "onGlRealScale: scale " + scale);
        clampScale(scale);
        setScaleX(glRatio);
        setScaleY(glRatio);
        ZoomScaleListener zoomScaleListener = this.zoomScaleListener;
        if (zoomScaleListener != null) {
            zoomScaleListener.onZoomScale(glRatio);
        }
        recalculateMaxOffset(fuWidth, fuHeight);
    }

    @Override
    public void onGlRealScaleBegin() {

    }

    @Override
    public void onGlRealScaleEnd() {

    }

    @Override
    public void onGlRealScroll(float disX, float disY) {
        applyScroll(disX, disY);
        // Works out to centerOffsetX + offsetXLeft - maxOffsetX; with maxOffsetX 400, a +100
        // scroll moves the view 100 right, and the clamps bound the shift to plus or minus
        // maxOffsetX.
        float x = centerOffsetX + -(maxOffsetX - offsetXLeft);
        float y = -(maxOffsetY - offsetYTop + -getTop());
        setX(x);
        setY(y);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are read whatever the measure mode, and setMeasuredDimension below replaces
        // the size super.onMeasure chose.
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.d("PhotoSurfaceViewWrapper", "begin onMeasure: mMeasureWidth " + measureWidth + " mMeasureHeight  " + measureHeight);
        int orientation = getContext().getResources().getConfiguration().orientation;
        boolean isLandscape = true;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = false;
        }
        this.landscape = isLandscape;
        if (isLandscape) {
            newWidth = Math.round(getLandscapeWidth());
            newHeight = Math.round(getLandscapeHeight());
        } else {
            newWidth = measureWidth;
            newHeight = Math.round(getPortraitHeight());
        }
        setMeasuredDimension(newWidth, newHeight);
        Log.d("PhotoSurfaceViewWrapper", "onMeasure: end newWidth " + newWidth + " newHeight  " + newHeight);
    }

    @Override
    public void onPause() {
        Log.d("PhotoSurfaceViewWrapper", "onPause: ");
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("PhotoSurfaceViewWrapper", "onResume: ");
        resumed = true;
    }

    @Override
    public void release() {
        // Only the context is dropped; GL state is left to the base class's pause handling.
        context = null;
    }

    @Override
    public void setAspectRatio(int i) {
        this.aspectRatio = i;
        // Reapplies the current zoom, then requests layout so onMeasure picks up the new box.
        setScale(glRatio);
        requestLayout();
    }

    @Override
    public void setFullHeight() {
        fullHeightFlag = true;
        // Zooms until the view height matches fuHeight (clamped to 1..3); setScale then applies
        // the same ratio a second time through onGlRealScale.
        onGlRealScale(getFullHeightRatio());
        this.setScale(getFullHeightRatio());
    }

    @Override
    public void setIDisPlayCallback(VideoViewCallback.DisplayCallback displayCallback) {

    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {

    }

    @Override
    public void setScale(float i) {
        Log.d("PhotoSurfaceViewWrapper", "setScale: +mInitialScale" + i);
        this.glRatio = i;
        onGlRealScale(i);
    }


    @Override
    public void setZoomScaleListener(ZoomScaleListener zoomScaleListener) {
        this.zoomScaleListener = zoomScaleListener;
    }
}
