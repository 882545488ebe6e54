/*
 * Displays WebRTC video frames in a TextureView and handles zoom and pan by scaling and moving the
 * View itself. The constructor builds a SurfaceEglRenderer on the shared EGL context and registers
 * this view as both the renderer's event receiver and the texture's listener. Frames passed to
 * onFrame are drawn into an EGL surface that exists from onSurfaceTextureAvailable until
 * onSurfaceTextureDestroyed. Resolution callbacks move to the main thread, store the rotated frame
 * size and fit the texture with a transform matrix, while onMeasure can force a 9:16 or 3:4 box.
 * Zoom goes through onGlRealScale, which clamps the factor, rescales the view and resets the pan
 * budgets that onGlRealScroll then uses up.
 */
package com.zenmerel.decoder.videoview;

import render.gl.ScaleFactor;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.zenmerel.log.AKLog;
import com.zenmerel.webrtc.AKWebrtcClient;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceEglRenderer;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;


/**
 * Video sink that renders WebRTC video frames onto the SurfaceTexture of a TextureView.
 */
public class WebrtcTextureView extends TextureView implements TextureView.SurfaceTextureListener,
        VideoSink, RendererCommon.RendererEvents, PhotoDisplayView {
    /**
     * Prefix for debug logs: the id's resource entry name, or an empty string when the view has no
     * id resource.
     */
    public final String resourceName;
    public final RendererCommon.VideoLayoutMeasure layoutMeasure = new RendererCommon.VideoLayoutMeasure();
    public final SurfaceEglRenderer renderer;
    /**
     * Raw MeasureSpec sizes saved by onMeasure; onLayout passes them to recalculateMaxOffset as
     * the content size.
     */
    public int layoutWidth;
    public int layoutHeight;
    /**
     * Last content size given to recalculateMaxOffset, reused whenever the zoom scale changes.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Receives the renderer's events after this view; setupRenderer fills it with the anonymous
     * listener that forwards first-frame events.
     */
    public RendererCommon.RendererEvents rendererEvents;
    /**
     * Written both by updateSurfaceSize and by onMeasure; resetting it to 0 makes the next
     * updateSurfaceSize treat the size as changed and re-apply the transform.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Frame size after rotation, 0 until the first resolution callback, so updateSurfaceSize does
     * nothing before then.
     */
    public int frameWidth;
    public int frameHeight;
    public boolean enableHardwareScale;
    public boolean isLandscape;
    public boolean fullHeight;
    /**
     * Content height divided by view height, set in recalculateMaxOffset and used as the target
     * zoom by setFullHeight.
     */
    public float fullHeightRatio = 1;
    /**
     * Current zoom factor, kept in [1, 3] once it passes through onGlRealScale.
     */
    public float scale = ScaleFactor.scaleX;
    /**
     * Value 4 keeps the size from super.onMeasure, value 6 forces 3:4, and any other value forces
     * 9:16.
     */
    public int aspectRatio = 4;
    public volatile boolean isResumed = false;
    public volatile boolean isAttached = false;
    /**
     * Half of the amount by which the scaled view exceeds the content, i.e. how far it may move in
     * each direction.
     */
    public float maxOffsetX;
    public float maxOffsetY;
    /**
     * Remaining pan room toward each side; clampOffsets moves room from one side to the other, so
     * XL + XR stays 2 * maxOffsetX (likewise YT + YB).
     */
    public float maxOffsetXL;
    public float maxOffsetXR;
    public float maxOffsetYT;
    public float maxOffsetYB;
    public float widthRatio;
    public float heightRatio;
    public ZoomScaleListener zoomScaleListener;
    public FirstFrameListener firstFrameListener;

    public WebrtcTextureView(Context context) {

        this(context, null);
    }

    public WebrtcTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AKLog.i("AKWebrtcTextureView", "init");
        // A view built without attributes has no id, so the lookup fails and the name is empty.
        resourceName = getResourceName();
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The renderer must exist before setupRenderer, which initialises it.
        renderer = new SurfaceEglRenderer(resourceName);
        setupRenderer();
        // Registered last, so texture callbacks find an initialised renderer.
        setSurfaceTextureListener(this);
    }

    /**
     * Spends pan room: a positive distance is capped at the right-hand (or bottom) room and moved
     * to the left (or top) side; a negative one does the reverse. Example: XL = XR = 100 and
     * distanceX = 150 gives distance 100, XL = 200, XR = 0.
     */
    private void clampOffsets(float distanceX, float distanceY) {
        if (distanceX > 0.0f) {
            if (distanceX > maxOffsetXR) {
                distanceX = maxOffsetXR;
            }
            maxOffsetXL += distanceX;
            maxOffsetXR -= distanceX;
        } else if (distanceX < 0.0f) {
            // For a negative distance, the cap applies to its magnitude against the left (or top)
            // room.
            if (-distanceX > maxOffsetXL) {
                distanceX = -maxOffsetXL;
            }
            maxOffsetXL += distanceX;
            maxOffsetXR -= distanceX;
        }

        if (distanceY > 0.0f) {
            if (distanceY > maxOffsetYB) {
                distanceY = maxOffsetYB;
            }
            maxOffsetYT += distanceY;
            maxOffsetYB -= distanceY;
        } else if (distanceY < 0.0f) {
            if (-distanceY > maxOffsetYT) {
                distanceY = -maxOffsetYT;
            }
            maxOffsetYT += distanceY;
            maxOffsetYB -= distanceY;
        }
    }

    /**
     * Resources.getResourceEntryName throws NotFoundException for an id with no resource, which
     * covers views with no id.
     */
    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * Applies the full-height ratio twice: once directly and once through setScale, which also
     * stores it as the scale before clamping.
     */
    private void reapplyScale() {
        onGlRealScale(getFullHeightRatio());
        setScale(getFullHeightRatio());
    }

    /**
     * Initialises the renderer, then turns on aspect-fit and hardware scaling; hardware scaling
     * runs updateSurfaceSize, which only resets the surface size while the view is still unsized.
     */
    public final void setupRenderer() {
        // The renderer calls this view's event methods, which forward here; only first-frame
        // events reach firstFrameListener, resolution changes are just logged.
        init(AKWebrtcClient.getEglBase().getEglBaseContext(), new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                AKLog.i("AKWebrtcTextureView", " onFirstFrameRendered");
                if (firstFrameListener != null) firstFrameListener.onFirstFrameRendered();
            }

            @Override
            public void onFrameResolutionChanged(int width, int height, int rotation) {
                AKLog.d("AKWebrtcTextureView", " onFrameResolutionChanged");
            }
        });
        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        setEnableHardwareScale(true);
    }

    /**
     * Stores the content size, then with a measured view derives fullHeightRatio and the pan room.
     * Example: view 1080 wide, scale 2, videoW 1080 gives maxOffsetX = (2160 - 1080) / 2 = 540.
     * Returns early if any size is 0, keeping the stored size.
     */
    @Override
    public void recalculateMaxOffset(int videoW, int videoH) {
        this.videoWidth = videoW;
        this.videoHeight = videoH;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Log.d("AKWebrtcTextureView", "setAspectRatio: standardViewRatio " + aspectRatio);
        if (viewWidth == 0 || viewHeight == 0 || videoW == 0 || videoH == 0) return;
        fullHeightRatio = videoH / (float) viewHeight;
        AKLog.i("AKWebrtcTextureView", "recalculateMaxOffset: fuHeight " + videoH + " viewHeight " + viewHeight);
        widthRatio = videoW / (float) viewWidth;
        heightRatio = fullHeightRatio;
        // Clamped at 0, so an unzoomed view or content wider than the scaled view cannot be
        // panned.
        maxOffsetX = Math.max(0, (viewWidth * scale - videoW) / 2);
        maxOffsetXR = maxOffsetX;
        maxOffsetXL = maxOffsetX;
        maxOffsetY = Math.max(0, (viewHeight * scale - videoH) / 2);
        maxOffsetYB = maxOffsetY;
        maxOffsetYT = maxOffsetY;
        // Moves the view back to its layout position, so every rescale recentres the pan.
        setX(getLeft());
        setY(getTop());
        Log.d("AKWebrtcTextureView", "recalculateMaxOffset  setX " + getLeft() + "  setY :" + getTop());
        Log.d("AKWebrtcTextureView", "recalculateMaxOffset: maxOffsetYB " + maxOffsetYB + "  maxOffsetYT :" + maxOffsetYT + "  maxOffsetXR :" + maxOffsetXR + "  maxOffsetXL :" + maxOffsetXL + "\nviewWidth " + viewWidth + " viewHeight  " + viewHeight + "\n fuWidth: " + videoW + " fuHeight: " + videoH);
    }

    /**
     * Fits a frame of the given size inside the view, keeping its aspect and centring it. Example:
     * frame 640x480 in a 1080x1920 view gives ratio 0.75, newHeight 810, newWidth 1080, scales 1
     * and 0.421875, and offsetY (1920 - 810) / 2 = 555.
     */
    public final void updateTransform(int frameWidth, int frameHeight) {
        // Pivot around top-left corner, simplifies maths.
        final int layoutWidth = getWidth();
        final int layoutHeight = getHeight();
        final double frameRatio = (double) frameHeight / (double) frameWidth;
        int newHeight = (int) (frameRatio * (double) layoutWidth);
        int newWidth;
        // If the width-fitted frame is too tall, the height is fitted instead and the width is
        // derived from it.
        if (layoutHeight > newHeight) {
            // Frame fitted to the layout width is less tall than the layout.
            newWidth = layoutWidth;
        } else {
            // Frame fitted to the layout width is taller than the layout, fit it to the height.
            newHeight = layoutHeight;
            newWidth = (int) ((double) layoutHeight / frameRatio);
        }
        // Determine how much to scale the frame.
        final float scaleW = (float) newWidth / layoutWidth;
        final float scaleH = (float) newHeight / layoutHeight;
        // Center the scaled frame in the layout.
        int offsetX = (layoutWidth - newWidth) / 2;
        int offsetY = (layoutHeight - newHeight) / 2;
        logDebug("video=" + frameWidth + "x" + frameHeight + " view=" + layoutWidth + "x" + layoutHeight + " newView=" + newWidth + "x" + newHeight + " off=" + offsetX + "," + offsetY);

        final Matrix matrix = new Matrix();
        getTransform(matrix);
        matrix.setScale(scaleW, scaleH);
        matrix.postTranslate(offsetX, offsetY);
        setTransform(matrix);
    }

    /**
     * Runs inline on the main thread; from any other thread it is queued through View.post.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public final void logDebug(String message) {
        AKLog.d("AKWebrtcTextureView", resourceName + ": " + message);
    }

    @Override
    public float getFullHeightRatio() {
        return fullHeightRatio;
    }

    @Override
    public float getGlRatio() {
        return scale;
    }

    /**
     * Rounds fullHeightRatio to one decimal (HALF_UP). In portrait with a rounded value other than
     * 1 it returns the unrounded ratio, otherwise 1.5. Example: 0.96 rounds to 1.0 and gives 1.5,
     * while 1.3 in portrait gives 1.3.
     */
    @Override
    public float getMidRatio() {
        float ratio = new BigDecimal(fullHeightRatio).setScale(1, RoundingMode.HALF_UP).floatValue();
        if (!isLandscape && ratio != 1) {
            return fullHeightRatio;
        }
        return 1.5f;
    }

    @Override
    public View getPhotoView() {
        return this;
    }

    public void addFrameListener(EglRenderer.FrameListener listener) {
        AKLog.d("AKWebrtcTextureView", "addFrameListener " + "mScale: " + scale);
        // Frames are delivered at full resolution (scale 1), whatever the view's zoom is.
        addFrameListenerWithScale(listener, 1);
    }

    public void addFrameListenerWithScale(EglRenderer.FrameListener listener, float scale) {
        renderer.addFrameListener(listener, scale);
    }

    /**
     * Main thread only. Crops the frame to the view's aspect ratio, caps it at the view size and
     * re-applies the transform only when that size changes. Example: view 1080x1920 (ratio
     * 0.5625), frame 1280x720 gives a drawn size of 405x720.
     */
    public final void updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread();
        if (enableHardwareScale && frameWidth != 0 && frameHeight != 0 && getWidth() != 0 && getHeight() != 0) {
            final float layoutAspectRatio = (float) getWidth() / (float) getHeight();
            final float frameAspectRatio = frameWidth / (float) frameHeight;
            final int drawnFrameWidth;
            final int drawnFrameHeight;
            // A frame wider than the view keeps its height and loses width; otherwise it keeps its
            // width and loses height.
            if (frameAspectRatio > layoutAspectRatio) {
                drawnFrameWidth = (int) ((float) frameHeight * layoutAspectRatio);
                drawnFrameHeight = frameHeight;
            } else {
                drawnFrameWidth = frameWidth;
                drawnFrameHeight = (int) ((float) frameWidth / layoutAspectRatio);
            }

            final int width = Math.min(getWidth(), drawnFrameWidth);
            final int height = Math.min(getHeight(), drawnFrameHeight);
            this.logDebug("updateSurfaceSize. Layout size: " + getWidth() + "x" + getHeight() + ", frame size: " + frameWidth + "x" + frameHeight + ", requested surface size: " + width + "x" + height + ", old surface size: " + surfaceWidth + "x" + surfaceHeight);
            // Skipping an unchanged size avoids rebuilding the transform on every call.
            if (width != surfaceWidth || height != surfaceHeight) {
                surfaceWidth = width;
                surfaceHeight = height;
                updateTransform(width, height);
            }
        } else {
            // With hardware scaling off or any size still 0, the cached size is cleared so the
            // next valid call re-applies the transform.
            surfaceWidth = surfaceHeight = 0;
        }
    }

    public void disableFpsReduction() {
        renderer.disableFpsReduction();
    }

    /**
     * Keeps the zoom in [1, 3]. Example: 0.5 becomes 1, 4 becomes 3 and 2 stays 2.
     */
    public void clampGlScale(float scale) {
        if (scale < 1) {
            this.scale = 1;
        } else {
            this.scale = Math.min(scale, 3.0f);
        }
    }

    /**
     * Uses the plain EGL config and a rectangle drawer.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.initRenderer(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
    }

    /**
     * Tracks orientation and resets the zoom: ScaleFactor.scaleY in portrait and 1 in landscape,
     * both then clamped to [1, 3].
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        onGlRealScale(!isLandscape ? ScaleFactor.scaleY : 1.0f);
        logDebug("onConfigurationChanged: isLandscape " + isLandscape);
    }

    /**
     * The renderer calls this, and it passes the event on to the stored listener.
     */
    @Override
    public void onFirstFrameRendered() {
        if (this.rendererEvents != null) {
            this.rendererEvents.onFirstFrameRendered();
        }
    }

    /**
     * Hands the frame to the renderer, which draws it only while an EGL surface exists.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        renderer.onFrame(frame);
    }

    /**
     * Forwards the event, then swaps width and height for any rotation other than 0 or 180.
     * Example: 640x480 at 90 becomes 480x640.
     */
    @Override
    public void onFrameResolutionChanged(final int videoWidth, final int videoHeight, final int rotation) {
        logDebug("onFrameResolutionChanged videoWidth:" + videoWidth + ",videoHeight:" + videoHeight + ",rotation:" + rotation);
        if (rendererEvents != null) {
            rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
        final int rotatedWidth = rotation != 0 && rotation != 180 ? videoHeight : videoWidth;
        final int rotatedHeight = rotation != 0 && rotation != 180 ? videoWidth : videoHeight;
        // Size fields and layout are only touched on the main thread, so the update hops there
        // when the callback arrives on another thread.
        runOnMainThread(() -> {
            frameWidth = rotatedWidth;
            frameHeight = rotatedHeight;
            updateSurfaceSize();
            requestLayout();
        });
    }

    /**
     * Clamps the factor, scales the view around its pivot, tells the listener about the clamped
     * value, then resets pan room and position for the new scale.
     */
    @Override
    public void onGlRealScale(float scale) {
        logDebug("onGlRealScale: scale " + scale);
        clampGlScale(scale);
        setScaleX(this.scale);
        setScaleY(this.scale);
        if (zoomScaleListener != null) zoomScaleListener.onZoomScale(this.scale);
        recalculateMaxOffset(videoWidth, videoHeight);
    }

    @Override
    public void onGlRealScaleBegin() {
        if (zoomScaleListener != null) this.zoomScaleListener.onZoomScaleBegin(scale);
    }

    @Override
    public void onGlRealScaleEnd() {
        if (zoomScaleListener != null) this.zoomScaleListener.onZoomScaleEnd(scale);
    }

    /**
     * Spends pan room, then places the view at its layout position shifted by the room moved so
     * far. Example: maxOffsetX 100 and XL 200 give x = left + 100, so x stays within left ±
     * maxOffsetX.
     */
    @Override
    public void onGlRealScroll(float distanceX, float distanceY) {
        clampOffsets(distanceX, distanceY);
        float newX = getLeft();
        float nowX = -(maxOffsetX - maxOffsetXL) + newX;
        float newY = getTop();
        // Same form as x: top - maxOffsetY + maxOffsetYT.
        float nowY = -(maxOffsetY - maxOffsetYT - newY);

        setX(nowX);
        setY(nowY);
        Log.d("AKWebrtcTextureView", "onGlRealScroll  setX " + nowX + "  setY :" + nowY);

    }

    /**
     * Only a changed layout resets the pan; the MeasureSpec sizes stand in for the content size.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        logDebug("onLayout changed:" + changed + "left:" + left + "top:" + top + "right:" + right + "bottom:" + bottom);
        ThreadUtils.checkIsOnMainThread();
        if (!changed) {
            return;
        }
        recalculateMaxOffset(layoutWidth, layoutHeight);
    }

    /**
     * After super.onMeasure has measured the view, an aspectRatio other than 4 replaces the size
     * with a 9:16 or 3:4 box based on the MeasureSpec sizes; the chosen size is also stored as
     * surfaceWidth and surfaceHeight.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        ThreadUtils.checkIsOnMainThread();
        layoutWidth = MeasureSpec.getSize(widthSpec);
        layoutHeight = MeasureSpec.getSize(heightSpec);
        logDebug("onMeasure: get:[w: " + getMeasuredWidth() + ",h: " + getMeasuredHeight() + "]");
        Configuration config = getContext().getResources().getConfiguration();
        isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        logDebug("onMeasure: begin:[w: " + layoutWidth + ",h: " + layoutHeight + "], aspectRatio: " + aspectRatio + ", isLandscape: " + isLandscape + ", this " + this);
        // scaleY holds the measured width, scaleX the measured height.
        float scaleY;
        float scaleX;
        // A zero dimension skips the ratio logic and uses the spec sizes as given.
        if (layoutHeight == 0 || layoutWidth == 0) {
            scaleY = layoutWidth;
            scaleX = layoutHeight;
        } else {
            boolean isLand = layoutWidth > layoutHeight;
            // Short side over long side, so it can be compared with the target ratio in either
            // orientation.
            float measureViewRatio = isLand ? (float) layoutHeight / (float) layoutWidth : (float) layoutWidth / (float) layoutHeight;
            float featureViewRatio = 9f / 16f;
            switch (aspectRatio) {
                case 4:
                    // Returning here keeps the dimension already set by super.onMeasure and leaves
                    // the surface fields untouched.
                    return;
                case 6://3:4
                    featureViewRatio = 3f / 4f;
                    break;
                default:
                    break;
            }
            Log.w("AKWebrtcTextureView", "onMeasure: measureViewRatio " + measureViewRatio + "  featureViewRatio " + featureViewRatio);
            // In landscape a wide box keeps the width (1000x800 with 9:16 gives 1000x563);
            // otherwise the height is kept (2000x1000 gives 1778x1000).
            if (isLand) {
                if (measureViewRatio > featureViewRatio) {
                    Log.w("AKWebrtcTextureView", "onMeasure check: 1");
                    scaleY = layoutWidth;
                    scaleX = featureViewRatio * scaleY;
                } else {
                    Log.w("AKWebrtcTextureView", "onMeasure check: 2");
                    scaleX = layoutHeight;
                    scaleY = scaleX / featureViewRatio;
                }
            } else {
                // In portrait both branches keep the width and set height = width * ratio.
                // Example: 1080 wide with 3:4 gives a height of 810.
                if (measureViewRatio > featureViewRatio) {
                    Log.w("AKWebrtcTextureView", "onMeasure check: 3");
                    scaleY = layoutWidth;
                    scaleX = featureViewRatio * scaleY;
                } else {
                    Log.w("AKWebrtcTextureView", "onMeasure check: 4");
                    scaleY = layoutWidth;
                    scaleX = scaleY * featureViewRatio;
                }
            }
        }

        surfaceHeight = Math.round(scaleX);
        setMeasuredDimension(surfaceWidth = Math.round(scaleY), surfaceHeight);

        logDebug("onMeasure: end [" + surfaceWidth + "," + surfaceHeight + "] this " + this);
    }

    @Override
    public void onPause() {
        this.isResumed = false;
    }

    @Override
    public void onResume() {
        this.isResumed = true;
    }

    /**
     * Wraps the texture in a Surface for the renderer, then clears the cached size so
     * updateSurfaceSize re-applies the transform to the new surface.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture tex, int width, int height) {
        this.logDebug("onSurfaceTextureAvailable width:" + width + " ,height:" + height);
        ThreadUtils.checkIsOnMainThread();
        renderer.createEglSurface(new Surface(tex));
        this.surfaceWidth = this.surfaceHeight = 0;
        this.updateSurfaceSize();
    }

    /**
     * Blocks the main thread until the renderer has released its EGL surface, so drawing stops
     * before the texture goes away; returning true lets TextureView release the SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture tex) {
        ThreadUtils.checkIsOnMainThread();
        CountDownLatch completionLatch = new CountDownLatch(1);
        renderer.releaseEglSurface(completionLatch::countDown);
        ThreadUtils.awaitUninterruptibly(completionLatch);
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture tex, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
        logDebug("onSurfaceTextureSizeChanged: size: " + width + "x" + height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Main thread only. Clears the frame size so no transform is applied until a resolution is
     * reported, then passes this view to the renderer as its event receiver.
     */
    public void initRenderer(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        ThreadUtils.checkIsOnMainThread();
        this.rendererEvents = rendererEvents;
        frameWidth = 0;
        frameHeight = 0;
        renderer.init(sharedContext, this, configAttributes, drawer);
    }

    public void pauseVideo() {
        renderer.pauseVideo();
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        renderer.removeFrameListener(listener);
    }

    @Override
    public void release() {
        AKLog.w("AKWebrtcTextureView", "release");
        renderer.release();
    }

    /**
     * Resets the zoom to 1, which also recentres the pan, and requests a layout so onMeasure
     * applies the new box.
     */
    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        setScale(1);
        requestLayout();
    }

    /**
     * Recomputes the surface size at once with the new setting.
     */
    public void setEnableHardwareScale(boolean enabled) {
        ThreadUtils.checkIsOnMainThread();
        this.enableHardwareScale = enabled;
        updateSurfaceSize();
    }

    public void setFpsReduction(float fps) {
        renderer.setFpsReduction(fps);
    }

    public void setFrameRenderListener(FirstFrameListener listener) {
        this.firstFrameListener = listener;
    }

    /**
     * Uses the handler of an attached view and reads fullHeightRatio after 500 ms rather than now.
     */
    @Override
    public void setFullHeight() {
        fullHeight = true;
        // Apply the full-height scale after a short delay.
        getHandler().postDelayed(this::reapplyScale, 500);
    }

    @Override
    public void setIDisPlayCallback(VideoViewCallback.DisplayCallback DisplayCallback) {

    }

    public void setMirror(boolean mirror) {
        renderer.setMirror(mirror);
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {

    }

    /**
     * Stores the raw value first; onGlRealScale then clamps it and resets the pan.
     */
    @Override
    public void setScale(float zoomScale) {
        logDebug("setScale: +mInitialScale" + zoomScale);
        this.scale = zoomScale;
        onGlRealScale(zoomScale);
    }

    /**
     * Only stored in layoutMeasure; a new layout is requested so the change can take effect.
     */
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        ThreadUtils.checkIsOnMainThread();
        this.layoutMeasure.setScalingType(scalingType);
        requestLayout();
    }

    @Override
    public void setZoomScaleListener(ZoomScaleListener zoomScaleListener) {
        this.zoomScaleListener = zoomScaleListener;
    }

    public interface FirstFrameListener {
        void onFirstFrameRendered();
    }
}
