/*
 * Gives a TextureView the same zoom and pan behaviour as PhotoSurfaceView: the whole view is
 * scaled and moved instead of its content. Measuring fixes the view to 16:9 in portrait. In
 * landscape it fills the space, or in aspect mode 5 it fills the largest 16:9 box. A zoom change
 * clamps to [1, 3], sets view scale, notifies the listener and calls recalculateMaxOffset, which
 * resets the pan budgets and the view's spot. Drags in onGlRealScroll spend those budgets through
 * adjustOffset; recalculateMaxOffset leaves the budgets unchanged until both view and frame sizes
 * are nonzero.
 */
package com.zenmerel.decoder.videoview;

import render.gl.ScaleFactor;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;


public class PhotoTextureView extends TextureView implements PhotoDisplayView {
    /**
     * Half of the zoomed overhang per axis; each offset/remaining pair starts at it and
     * adjustOffset keeps their sum at double it.
     */
    public float maxOffsetX;
    public float maxOffsetY;
    /**
     * Budget for negative drags; a negative displacement never goes past it.
     */
    public float offsetX;
    public float offsetY;

    /**
     * Budget for positive drags; a positive displacement never goes past it.
     */
    public float remainingX;
    public float remainingY;

    /**
     * Zoom factor used as view scale; the initial ScaleFactor.scaleX is not clamped, but every
     * onGlRealScale brings it into [1, 3].
     */
    public float glRatio = ScaleFactor.scaleX;
    public float fullHeightRatio = 1.0F;

    /**
     * Inset that centres the view horizontally in its parent when landscape and mode 5, otherwise
     * 0.
     */
    public int landscapeOffsetX;

    /**
     * Kept from the last recalculateMaxOffset so a later zoom can recompute the budgets without a
     * new frame size.
     */
    public int frameWidth;
    public int frameHeight;


    public int newHeight;
    public int newWidth;

    /**
     * Toggled by onResume and onPause; volatile makes each write visible to reads on other
     * threads.
     */
    public volatile boolean resumed = false;


    public boolean isLandscape;

    /**
     * Mode 5 is the only value tested here; it turns on the landscape 16:9 fit and the centring
     * inset.
     */
    public int aspectRatioMode = 4;

    public boolean fullHeightMode;

    public ZoomScaleListener zoomScaleListener;

    public Context context;


    @Override
    public TextureView getPhotoView() {
        return this;
    }

    public PhotoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Applies a drag delta to the pan, trimming it to the room left on that side. Budgets 300 and
     * 300: a +100 drag gives offsetX 400 and remainingX 200; then -500 is trimmed to -400, giving
     * 0 and 600.
     */
    private void adjustOffset(float displacementX, float displacementY) {

        if (displacementX > 0) {
            //maxRemainOffsetX代表右偏移的最大值。
            float maxRemainOffsetX = remainingX; //最大右偏移
            if (displacementX > maxRemainOffsetX) {
                displacementX = maxRemainOffsetX;
            }
            offsetX += displacementX;
            remainingX -= displacementX;
        } else if (displacementX < 0) {
            float maxLeftOffsetX = offsetX; //最大左偏移
            if (-displacementX > maxLeftOffsetX) {
                displacementX = -maxLeftOffsetX;
            }

            offsetX += displacementX; // 负偏移时 left_offset 要减小
            remainingX -= displacementX;
        }

        if (displacementY > 0) {
            float maxBottomOffsetY = remainingY;//最大下偏移
            if (displacementY > maxBottomOffsetY) {
                displacementY = maxBottomOffsetY;
            }
            offsetY += displacementY;
            remainingY -= displacementY;

        } else if (displacementY < 0) {
            float maxTopOffsetY = offsetY;//最大上偏移
            if (-displacementY > maxTopOffsetY) {
                displacementY = -maxTopOffsetY;
            }

            offsetY += displacementY;
            remainingY -= displacementY;
        }
    }


    /**
     * Limits zoom to [1, 3]: 0.8 becomes 1, 3.5 becomes 3, 1.5 is kept.
     */
    public void clampScale(float ratio) {
        if (ratio < 1.0F) {
            glRatio = 1.0F;
        } else if (ratio > 3.0F) {
            glRatio = 3.0F;
        } else {
            glRatio = ratio;

        }
    }


    @Override
    public void recalculateMaxOffset(int fuWidth, int fuHeight) {
        this.frameWidth = fuWidth;
        this.frameHeight = fuHeight;
        Log.d("PhotoTextureView", "recalculateMaxOffset: fuWidth +" + fuWidth + "  fuHeight " + fuHeight + "instance " + this);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Cleared before the size check, so even an early return leaves no stale inset.
        landscapeOffsetX = 0;

        if (isLandscape && aspectRatioMode == 5) {
            ViewGroup parent = (ViewGroup) getParent();
            int shouldWidth = parent.getWidth();
            // Centres by splitting the free parent width, e.g. (2400 − 1920) / 2 = 240.
            landscapeOffsetX = (shouldWidth - viewWidth) / 2;
        }

        // Nothing is derived from zero sizes; the frame size saved above still serves the next
        // zoom.
        if (viewWidth == 0 || viewHeight == 0 || fuWidth == 0 || fuHeight == 0) {
            return;
        }

        // Zoom needed for the view height to reach the frame height, e.g. 1080 / 608 is about
        // 1.78; used by setFullHeight and by getMidRatio in portrait.
        fullHeightRatio = (float) fuHeight / viewHeight;

        Log.d("PhotoTextureView", "recalculateMaxOffset:  fuHeight  " + fuHeight + "viewHeight " + viewHeight + " mFullHeightScale" + getFullHeightRatio());

        // Half of how far the zoomed width passes the frame width, less the inset, floored at 0:
        // view 720, zoom 1.5, frame 720 gives (1080 − 720) / 2 = 180.
        maxOffsetX = Math.max(0, (viewWidth * glRatio - fuWidth) / 2 - landscapeOffsetX);
        offsetX = maxOffsetX;
        remainingX = maxOffsetX;

        maxOffsetY = Math.max(0, (viewHeight * glRatio - fuHeight) / 2);
        offsetY = maxOffsetY;
        remainingY = maxOffsetY;


        // Moves the view back to the centred spot that onGlRealScroll yields when each offset is
        // at its max.
        setX(landscapeOffsetX);
        setY(getTop());

        Log.d("PhotoTextureView", "recalculateMaxOffset: maxOffsetYB " + remainingY + "  maxOffsetYT :" + offsetY +
                "  maxOffsetXR :" + remainingX + "  maxOffsetXL :" + offsetX + "viewWidth " + viewWidth + " viewHeight  " + viewHeight +
                " fuHeight: " + fuHeight + " fuWidth: " + fuWidth);
    }


    @Override
    public float getFullHeightRatio() {
        return fullHeightRatio;
    }

    @Override
    public float getGlRatio() {
        return glRatio;
    }


    @Override
    public float getMidRatio() {
        return isLandscape ? 1.5f : fullHeightRatio;
    }


    /**
     * For mode 5 with nonzero height, fits a 16:9 box: 2400×1080 is wider than 16:9, so the width
     * becomes 1080 · 16 / 9 = 1920; 1920×1200 is narrower and keeps 1920. Other modes return the
     * measured width.
     */
    public float getLandscapeWidth() {
        if (aspectRatioMode == 5) {

            if (mMeasureHeight != 0) {
                float ratio = (float) mMeasureWidth / mMeasureHeight;
                return ratio < 1.7777778F ? mMeasureWidth : (mMeasureHeight * 16f / 9f);
            }
        }

        return mMeasureWidth;

    }


    /**
     * Matching height: narrower spaces get width · 9 / 16, e.g. 1920 gives 1080; wider ones keep
     * the measured height.
     */
    public float getLandscapeHeight() {

        if (aspectRatioMode == 5) {

            if (mMeasureHeight != 0) {
                float ratio = (float) mMeasureWidth / mMeasureHeight;
                return ratio < 1.7777778F ? mMeasureWidth / 16f * 9f : mMeasureHeight;
            }
        }

        return mMeasureHeight;
    }


    /**
     * Portrait height is always width · 9 / 16, e.g. 720 gives 405.
     */
    public float getPortraitHeight() {
        return mMeasureWidth / 16f * 9f;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Routed through onGlRealScale so the orientation's zoom is clamped, sent to the listener
        // and the pan reset.
        onGlRealScale(isLandscape ? 1.0F : ScaleFactor.scaleY);
        Log.d("PhotoTextureView", "onConfigurationChanged: isLandscape " + isLandscape);

    }


    @Override
    public void onGlRealScaleBegin() {

    }

    @Override
    public void onGlRealScaleEnd() {

    }

    @Override
    public void onGlRealScroll(float distanceX, float distanceY) {
        adjustOffset(distanceX, distanceY);
        // Offset from the centred spot equals the distance spent from max: max 180 with offsetX 0
        // places the view 180 px left of landscapeOffsetX; y is placed the same way around
        // getTop().
        final float translationX = -(maxOffsetX - offsetX) + landscapeOffsetX;
        final float translationY = -(maxOffsetY - offsetY + (-getTop()));

        setX(translationX);
        setY(translationY);
    }

    @Override
    public void onGlRealScale(float scale) {

        Log.d("PhotoTextureView", "onGlRealScale: scale " + scale);
        clampScale(scale);
        setScaleX(glRatio);
        setScaleY(glRatio);
        if (zoomScaleListener != null) {
            zoomScaleListener.onZoomScale(glRatio);
        }

        // Budgets are recomputed from the saved frame size for the new zoom, which also returns
        // the view to centre.
        recalculateMaxOffset(frameWidth, frameHeight);
    }

    @Override
    public void setFullHeight() {
        // Fills the view height with the frame height using the last computed ratio; anything past
        // 3 is clamped.
        fullHeightMode = true;
        onGlRealScale(getFullHeightRatio());
        setScale(getFullHeightRatio());
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void release() {
        context = null;
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void setScale(float mInitialScale) {
        Log.d("PhotoTextureView", "setScale: +mInitialScale" + mInitialScale);
        // Overwritten by the clamp inside onGlRealScale, so values outside [1, 3] do not stay.
        glRatio = mInitialScale;
        onGlRealScale(mInitialScale);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        aspectRatioMode = aspectRatio;
        // Zoom 1 discards any pan; requestLayout then lets onMeasure size the view for the new
        // mode.
        setScale(1f);
        requestLayout();
    }

    public int mMeasureWidth;
    public int mMeasureHeight;


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Spec modes are ignored; the spec sizes are treated as the space to fit.
        mMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
        mMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.d("PhotoTextureView", "begin onMeasure: mMeasureWidth " + mMeasureWidth + " mMeasureHeight  " + mMeasureHeight);

        // Each measure rereads orientation from the configuration instead of relying on the stored
        // flag.
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        newWidth = isLandscape ? Math.round(getLandscapeWidth()) : mMeasureWidth;
        newHeight = isLandscape ? Math.round(getLandscapeHeight()) : Math.round(getPortraitHeight());

        setMeasuredDimension(newWidth, newHeight);

        Log.d("PhotoTextureView", "onMeasure: end newWidth " + newWidth + " newHeight  " + newHeight + " isLandscape " + isLandscape);

    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {

    }

    @Override
    public void setZoomScaleListener(ZoomScaleListener onZoomScaleListener) {
        this.zoomScaleListener = onZoomScaleListener;
    }

    @Override
    public void setIDisPlayCallback(VideoViewCallback.DisplayCallback displayCallback) {

    }

}
