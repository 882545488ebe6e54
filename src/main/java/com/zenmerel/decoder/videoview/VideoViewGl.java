/*
 * Hosts a video or photo rendering surface inside a black FrameLayout and routes frames, gestures
 * and display settings to it. One of the initial overloads must run first. It picks a display view
 * from the surface-type code and the decoder type, wraps it in a RelativeLayout with a
 * GestureHelper, and then wires the listeners; until then several setters only store values for
 * later. Gesture callbacks arrive through the VideoViewCallback methods and go either to the
 * view's own zoom and pan or, for non-plane render types, to the GL renderer. Settings that touch
 * the renderer, such as OSD position, split mode and render plane, are queued with queueTask on
 * the GL texture view instead of being applied directly, and release clears the initialised flag
 * so initial can build a fresh layout.
 */
package com.zenmerel.decoder.videoview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmerel.log.AKLog;

import app.render.panorama.BaseRenderer;
import app.render.panorama.OsdGlRender;
import app.render.panorama.SplitGlRender;
import app.render.support.RenderMode;

import render.gl.ScaleFactor;

import com.zenmerel.decoder.FrameDecoderFactory;
import com.zenmerel.decoder.VideoFrameDecoder;

import render.DecoderConfig;
import render.DecoderConfig.DecoderType;
import render.RenderPlane;

import render.RenderViewType;

import com.zenmerel.decoder.VideoFrame2;


/**
 * Implements VideoViewCallback so this object can be handed to the GestureHelper that
 * initRenderView builds as its callback.
 */
public class VideoViewGl extends FrameLayout implements VideoViewCallback {
    /**
     * Read only when a click happens, inside the handler set in setupListeners, so it can be set
     * before or after initial.
     */
    public VideoViewClickListener videoViewListener;

    /**
     * Handed to the display view only once, in setupListeners during initial; setting it later
     * through setZoomScaleListener does not reach a view that already exists.
     */
    public ZoomScaleListener zoomScaleListener;


    /**
     * Surface-type codes accepted by initial and initRenderView: NULL_VIEW creates no display
     * view, and the other values pick which display view implementation is built.
     */
    public static final int NULL_VIEW = 0; // 表示空的，不进行绘制
    @Deprecated
    public static final int GL_SURFACE_VIEW = 101; // GL surfaceView
    public static final int SURFACE_VIEW = 102; // surfaceView
    public static final int TEXTURE_VIEW = 103; // TextureView

    public static final int GL_TEXTURE_VIEW = 104; // 大部分情况都用这个 OpenGl 渲染。


    public static final String TAG = "VideoViewGl";
    /**
     * Passed to GestureHelper when it is built; after that, setEnableScale forwards changes
     * directly.
     */
    public boolean scaleEnabled = true;

    /**
     * Set at the start of the three-argument initial and cleared by release; while it is true,
     * further initial calls return without building anything.
     */
    public boolean initialled;



    /**
     * Must run after initRenderView has created gestureHelper, which is used here without a null
     * check; the zoom listener and a null scroll listener go to the display view only if one
     * exists.
     */
    public final void setupListeners() {
        android.util.Log.d(TAG, "initViewListener: initViewListener: " + displayView);
        if (displayView != null) {

            displayView.setZoomScaleListener(zoomScaleListener);
        }
        if (displayView != null)
            displayView.setOnScrollListener(null);

        gestureHelper.setOnClickListener(e -> {
            android.util.Log.d(TAG, "initViewListener: mIVideoViewListener " + videoViewListener);
            if (videoViewListener != null) {
                videoViewListener.onVideoViewClick();
            }

        });


        // Flings are sorted by direction and then tested against a window of more than 20 dp and
        // less than 150 dp along the dominant axis.
        gestureHelper.setOnSingleFlingListener((e1, e2, velocityX, velocityY) -> {

            // Any fling while zoomed past 1.1 times or during a pinch returns false at once, so
            // only flings at about normal zoom are classified.
            if (gestureHelper.getScale() > 1.1 || gestureHelper.isScaling()) {
                return false;
            }

            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();

            // A positive v means the horizontal distance dominates; for example deltaX 120 and
            // deltaY -40 give v 80, so the right-upward branch tests deltaX against the window.
            float v = Math.abs(deltaX) - Math.abs(deltaY);
            if (deltaX > 0) {
                if (deltaY > 0) {
                    if (v > 0) {
                        // 向右下的滑动事件。
                        if (deltaX > dpToPx(20) && deltaX < dpToPx(150)) {
                        }
                    } else {
                        // 向右下的滑动事件。
                        if (deltaY > dpToPx(20) && deltaY < dpToPx(150)) {
                        }
                    }
                } else {
                    if (v > 0) {
                        // 向右上的滑动事件。
                        if (deltaX > dpToPx(20) && deltaX < dpToPx(150)) {
                        }
                    } else {
                        // 向上的滑动事件。
                        if (deltaY < -dpToPx(20) && deltaY > -dpToPx(150)) {
                        }
                    }
                }
            } else {
                // 向左的滑动事件。
                if (deltaY > 0) {
                    if (v > 0) {
                        // 向左下的滑动事件。
                        if (deltaX < -dpToPx(20) && deltaX > -dpToPx(150)) {
                        }
                    } else {
                        // 向左下的滑动事件。
                        if (deltaY > dpToPx(20) && deltaY < dpToPx(150)) {
                        }
                    }
                } else {
                    if (v > 0) {
                        // 向左上的滑动事件。
                        if (deltaX < -dpToPx(20) && deltaX > -dpToPx(150)) {
                        }
                    } else {
                        // 向上的滑动事件。
                        if (deltaY < -dpToPx(20) && deltaY > -dpToPx(150)) {
                        }
                    }
                }
            }
            return false;
        });
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: 15 dp at density
     * 1.5 gives 22.5 + 0.5 = 23.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * PhotoGLTextureView.DISPLAY_DENSITY + 0.5f); // 加 0.5 是为了四舍五入
    }

    /**
     * Holds the display view and is added as the first child of this layout; release removes it.
     */
    public RelativeLayout rootLayout;
    /**
     * Created anew by each initRenderView on rootLayout and null before the first initial, which
     * setEnableScale checks for.
     */
    public GestureHelper gestureHelper;
    public OnScrollListener scrollListener;

    /**
     * Each constructor only sets the background; the rendering views are built later by initial.
     */
    public VideoViewGl(@NonNull Context context) {
        super(context);
        // A black background shows wherever the display view does not cover this layout.
        setBackgroundColor(Color.parseColor("#000000"));


    }

    public VideoViewGl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#000000"));


    }

    public VideoViewGl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#000000"));


    }


    public void setOnScrollListener(OnScrollListener onScrollListener) {
    }

    public void setOnViewGLClickListener(ViewGLClickListener viewGLClickListener) {
    }

    /**
     * Last OSD values passed to updateOSDWaterXY, kept even when no GL texture view exists to
     * receive them.
     */
    public float osdX;
    public float osdY;
    public float osdR;


    public void updateOSDWaterXY(float osdX, float osdY) {
        updateOSDWaterXY(osdX, osdY, 1.1F);
    }

    /**
     * The fields are updated first and the renderer update is queued on the texture view; the
     * renderer is looked up when the task runs, so a display renderer that is not an OsdGlRender
     * at that moment ignores the position.
     */
    public void updateOSDWaterXY(final float osdX, final float osdY, final float psi) {
        this.osdX = osdX;
        this.osdY = osdY;
        this.osdR = psi;
        Log.d(TAG, "  updateOSDWaterXY osdX " + osdX + " osdY  " + osdY + getPhotoGLTextureView());
        if (getPhotoGLTextureView() == null) {
            return;
        }
        getPhotoGLTextureView().queueTask(() -> {
            BaseRenderer target = getPhotoGLTextureView().getGlRender().getDisplayRenderer();
            if (!(target instanceof OsdGlRender)) {
                return;
            }
            ((OsdGlRender) target).updateOsdPosition(osdX, osdY, psi);

        });
    }

    //当前真实的渲染模式。
    public RenderPlane glDisplayMode = RenderMode.RENDER_PREVIEW_VIDEO_YUV.createPlane(RenderViewType.Plane);

    //默认的渲染模式。
    public RenderViewType renderViewType = RenderViewType.Plane;

    //默认的渲染View的类型。
    public int defaultRenderViewType = GL_TEXTURE_VIEW;

    public VideoViewGl.ViewGLClickListener viewGlClickListener;

    /**
     * Created by initRenderView from the surface-type code; it stays null for NULL_VIEW, or for
     * GL_TEXTURE_VIEW without both a plane and a decoder config, and the forwarding methods check
     * for that.
     */
    public PhotoDisplayView displayView; //  渲染的View
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Last size applied by the global layout listener, compared on each layout pass to skip repeat
     * updates.
     */
    public int rootWidth;
    public int rootHeight;
    /**
     * Set from the configuration in initRenderView and on every configuration change; setMinScale
     * picks its scale from it.
     */
    public boolean landscape;
    /**
     * Read only when GestureHelper is built, so it must be set before initial to take effect.
     */
    public boolean interceptGestureDetector;

    /**
     * Stored even without a GL texture view; the renderer only receives it through the task that
     * setSplitMode queues.
     */
    public int splitMode;


    /**
     * Uses the stored glDisplayMode, which changeVideoRender or setDefaultGlDisplayMode may have
     * replaced before the first call.
     */
    public void initial() {
        initial(glDisplayMode);
    }

    /**
     * Passes no render plane or decoder config, so GL_TEXTURE_VIEW throws here, while the other
     * codes build their views without them.
     */
    public void initial(int surfaceType) {
        initial(null, surfaceType, null);
    }

    public void initial(RenderPlane renderPlane) {
        AKLog.i(TAG, "RTCIMIVideoView initial: renderType " + renderPlane);
        // A null plane keeps the current renderViewType, and a null type at this point throws
        // before anything is built.
        if (renderPlane!=null){
            this.renderViewType = renderPlane.getRenderViewType();
        }
        if (renderViewType == null) {
            throw new IllegalArgumentException(" RenderType not be set !");
        }
        // DECODER_NULL with the default GL_TEXTURE_VIEW makes initRenderView build a
        // WebrtcTextureView, not a decoding view.
        final DecoderConfig decoderConfig = new DecoderConfig(DecoderType.DECODER_NULL);
        initial(renderPlane, defaultRenderViewType, decoderConfig);
    }

    public void initial(final RenderPlane renderPlane, final int surfaceType, final DecoderConfig decoderConfig) {
        // Repeat calls are ignored until release clears the flag.
        if (isIsInitialled()) {
            android.util.Log.d(TAG, "initial: Initialled ");
            return;
        }
        /**
         * GL_TEXTURE_VIEW 需要传递 render type  ，
         * 其他模式 SURFACE_VIEW  不需要。
         */
        if (renderPlane == null && surfaceType == GL_TEXTURE_VIEW) {
            throw new IllegalArgumentException("renderViewType == GL_TEXTURE_VIEW , renderType can not be null . ");
        }
        // The flag is set before the view is built, so an exception inside initRenderView still
        // leaves this view marked as initialised.
        this.initialled = true;
        initRenderView(renderPlane, surfaceType, decoderConfig);
    }

    /**
     * With GL_TEXTURE_VIEW, a null decoder config makes initRenderView log an error and create no
     * display view.
     */
    public void initial(@NonNull RenderPlane renderPlane, @Nullable DecoderConfig decoderConfig) {
        initial(renderPlane, defaultRenderViewType, decoderConfig);
    }


    public final void initRenderView(final RenderPlane renderPlane, final int surfaceType,final DecoderConfig decoderConfig) {
        // Records the chosen surface type so that later initial calls without one reuse it.
        this.defaultRenderViewType = surfaceType;
        landscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // A fresh RelativeLayout is made on every call; release removes the previous one before
        // initial can run again.
        rootLayout = new RelativeLayout(getContext());
        rootLayout.setBackgroundColor(Color.parseColor("#000000"));
        RelativeLayout.LayoutParams layoutParams = null;
        // NULL_VIEW creates no view, and displayView keeps whatever value it already had.
        if (surfaceType == NULL_VIEW) {

        } else if (surfaceType == GL_SURFACE_VIEW) {
            displayView = new PhotoGLSurfaceView(getContext(), null);
        } else if (surfaceType == SURFACE_VIEW) {
            displayView = new PhotoSurfaceView(getContext(), null);
        } else if (surfaceType == TEXTURE_VIEW) {
            displayView = new PhotoTextureView(getContext(), null);
        } else if (surfaceType == GL_TEXTURE_VIEW) {
            if (renderPlane == null || decoderConfig == null) {
                AKLog.e(TAG, "initialRenderMode glRenderType == null or decoderType == null error. ");
            } else {
                DecoderType decoder = decoderConfig.decoderType;
                // DECODER_LOCAL_PHOTO and DECODER_NULL get a WebrtcTextureView; every other
                // decoder type gets a VideoGLTextureView whose decoder is set through a
                // FrameDecoderFactory.
                if (DecoderType.DECODER_LOCAL_PHOTO == decoder
                        ||
                        DecoderType.DECODER_NULL == decoder) {
                    displayView = new WebrtcTextureView(getContext());
                } else {
                    displayView = new VideoGLTextureView(getContext(), null, renderPlane);
                    getVideoGLTextureView().setDecoder(decoderConfig.decoderType, new FrameDecoderFactory());
                    getVideoGLTextureView().onDetach();
                }
            }
        }

        // The view is resumed and kept screen-on, then inserted at index 0, centred and filling
        // rootLayout, so any later children draw above it.
        if (surfaceType != NULL_VIEW && displayView != null) {
            displayView.onResume();
            displayView.getPhotoView().setKeepScreenOn(true);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(displayView.getPhotoView(), 0, layoutParams);
        }

        // GestureHelper takes the current interceptGestureDetector and scaleEnabled values and
        // receives this object as its callback.
        gestureHelper = new GestureHelper(rootLayout,
                this, interceptGestureDetector, scaleEnabled);
        gestureHelper.setOnScrollListener(null);

        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayoutParams.gravity = Gravity.CENTER;
        // rootLayout goes to index 0 of this FrameLayout, centred and filling it; setupListeners
        // comes last because it needs gestureHelper and displayView in place.
        addView(rootLayout, 0, rootLayoutParams);
        setupListeners();
    }


    /**
     * The instanceof test is on the View returned by getDisplayView, which is this layout when no
     * display view exists; any other type yields null, as in the other typed getters.
     */
    public WebrtcTextureView getWebrtcTextureView() {
        if (!(getDisplayView() instanceof WebrtcTextureView)) {
            return null;
        }
        return (WebrtcTextureView) getDisplayView();
    }

    @Deprecated
    private void setViewGlobalLayoutListener(View view) {
        // Removes itself on its first callback, so it reacts to one layout pass only.
        this.globalLayoutListener = () -> {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            if (getVideoGLTextureView() != null) {
                if ((rootWidth != view.getWidth() || rootHeight != view.getHeight())) {
                    rootWidth = view.getWidth();
                    rootHeight = view.getHeight();
                    getVideoGLTextureView().updateViewSize(rootWidth, rootHeight);
                }
            }

            // When the first block has already stored the new size, this comparison is false and
            // the display view is not updated a second time.
            if (displayView != null) {
                if ((rootWidth != view.getWidth() || rootHeight != view.getHeight())) {
                    rootWidth = view.getWidth();
                    rootHeight = view.getHeight();
                    android.util.Log.d(TAG, "onGlobalLayout: mRootLayoutHeight " + rootHeight + " mRootLayoutWidth " + rootWidth);
                    displayView.updateViewSize(rootWidth, rootHeight);
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }


    /**
     * plane must not be null. The plane and its view type are stored even before initial so the
     * next initial() uses them; after initial, the resize is queued on the GL texture view if
     * there is one.
     */
    public void changeVideoRender(final RenderPlane plane) {
        this.glDisplayMode = plane;
        Log.d(TAG, " changeVideoRender: glDisplayMode" + plane);
        renderViewType = plane.getRenderViewType();
        if (!isIsInitialled()) {
            return;
        }
        if (getPhotoGLTextureView() == null) {
            return;
        }
        getPhotoGLTextureView().queueTask(() -> getPhotoGLTextureView().updateRenderSize(plane));
    }

    /**
     * Does nothing unless the display view is a VideoGLTextureView.
     */
    public void clearQueue() {
        if (getVideoGLTextureView() != null) {
            getVideoGLTextureView().clearFrameQueue();
        }

    }

    /**
     * Falls back to this layout when there is no display view, so callers always get a non-null
     * View.
     */
    public View getDisplayView() {
        if (displayView == null) {
            return this;
        }
        return displayView.getPhotoView();

    }

    /**
     * Prefers the VideoGLTextureView value, then the display view's, and returns 0 when neither
     * exists; getMidRatio uses the same order.
     */
    @Override
    public float getFullHeightRatio() {
        if (getVideoGLTextureView() != null) {
            return getVideoGLTextureView().getFullHeightRatio();
        }

        if (displayView != null) {
            return displayView.getFullHeightRatio();
        }
        return 0f;
    }

    /**
     * Resolves in the same order whether or not the type is a plane: the VideoGLTextureView scale,
     * then the display view's ratio, then 0.
     */
    @Override
    public float getGlRatio() {
        if (isPlane()) {
            if (getVideoGLTextureView() != null) {
                return getVideoGLTextureView().getScale();
            }
            if (displayView != null) {
                return displayView.getGlRatio();
            }
        }
        if (getVideoGLTextureView() != null) {
            return getVideoGLTextureView().getScale();
        }
        if (displayView != null) {
            return displayView.getGlRatio();
        }
        return 0f;
    }

    @Override
    public float getMidRatio() {
        if (getVideoGLTextureView() != null) {
            return getVideoGLTextureView().getMidRatio();
        }
        if (displayView != null) {
            return displayView.getMidRatio();
        }
        return 0f;
    }

    public PhotoGLSurfaceView getPhotoGLSurfaceView() {
        if (getDisplayView() instanceof PhotoGLSurfaceView) {
            return (PhotoGLSurfaceView) getDisplayView();
        }
        return null;
    }

    public PhotoGLTextureView getPhotoGLTextureView() {
        if (getDisplayView() instanceof PhotoGLTextureView) {
            return (PhotoGLTextureView) getDisplayView();
        }
        return null;
    }

    public PhotoSurfaceView getPhotoSurfaceView() {
        if (getDisplayView() instanceof PhotoSurfaceView) {
            return (PhotoSurfaceView) getDisplayView();
        }
        return null;
    }

    public PhotoTextureView getPhotoTextureView() {
        if (getDisplayView() instanceof PhotoTextureView) {
            return (PhotoTextureView) getDisplayView();
        }
        return null;
    }

    public RenderViewType getRenderViewType() {
        return renderViewType;
    }

    public VideoFrameDecoder getVideoFrameDecoder() {
        if (getVideoGLTextureView() == null) {
            return null;
        }
        return getVideoGLTextureView().getVideoFrameDecoder();
    }

    public VideoGLTextureView getVideoGLTextureView() {
        if (getDisplayView() instanceof VideoGLTextureView) {
            return (VideoGLTextureView) getDisplayView();
        }
        return null;
    }


    public boolean isIsInitialled() {
        return initialled;
    }


    /**
     * Plane, Plane_OSD and Plane_HORIZONTAL_SPLIT count as plane types; the gesture handlers move
     * the view itself for these and drive the GL renderer for every other type.
     */
    public boolean isPlane() {
        return renderViewType == RenderViewType.Plane || renderViewType == RenderViewType.Plane_OSD || renderViewType == RenderViewType.Plane_HORIZONTAL_SPLIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps landscape current so that setMinScale reflects the orientation at the time it is
        // called.
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Plane types zoom the VideoGLTextureView itself, and other types set the renderer zoom; a
     * display view of another kind zooms only for plane types and ignores scale otherwise.
     */
    @Override
    public void onGlRealScale(float scale) {

        if (getVideoGLTextureView() != null) {
            if (isPlane()) {
                getVideoGLTextureView().onGlRealScale(scale);
            } else {
                getVideoGLTextureView().getGlRender().setZoom(scale);
            }
        } else if (displayView != null) {
            if (isPlane()) {
                displayView.onGlRealScale(scale);
            }
        }
    }

    @Override
    public void onGlRealScaleBegin() {
        if (displayView != null) {
            displayView.onGlRealScaleBegin();
        }
    }

    @Override
    public void onGlRealScaleEnd() {
        if (displayView != null) {
            displayView.onGlRealScaleEnd();
        }
    }

    /**
     * Follows the same split as onGlRealScale; for non-plane types the renderer gets dy with its
     * sign flipped, so a drag of dy 10 arrives as an offset of -10.
     */
    @Override
    public void onGlRealScroll(float dx, float dy) {

        if (getVideoGLTextureView() != null) {
            if (isPlane()) {
                getVideoGLTextureView().onGlRealScroll(dx, dy);
            } else {
                getVideoGLTextureView().getGlRender().setTouchOffset(dx, -dy);
            }
        } else if (displayView != null) {
            if (isPlane()) {
                displayView.onGlRealScroll(dx, dy);
            }
        }


    }

    /**
     * super.onMeasure runs first because a View must set its measured dimensions; the sizes passed
     * on are the parent's spec sizes, which are upper limits, not the final measured size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec); // 父容器传过来的建议上限
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        android.util.Log.d(TAG, "onMeasure: [w:" + measuredWidth + ",h:" + measuredHeight + " ]");
        if (getVideoGLTextureView() != null) {
            getVideoGLTextureView().updateViewSize(measuredWidth, measuredHeight);
        }
        if (displayView != null) {
            displayView.updateViewSize(measuredWidth, measuredHeight);
        }
    }

    /**
     * Only forwards to the display view, so nothing happens before initial.
     */
    public void onPause() {
        if (displayView != null) {
            displayView.onPause();
        }
    }

    public void onResume() {
        android.util.Log.d(TAG, "onResume: ");
        if (displayView != null) {
            displayView.onResume();

        }
    }

    public void putVideoFrame(final VideoFrame2 frame) {
        // Only a VideoGLTextureView takes frames; with any other display view, or none, the frame
        // is dropped.
        if (getVideoGLTextureView() != null) {
            getVideoGLTextureView().putVideoFrame(frame);
        }

    }

    /**
     * Clearing the flag lets initial run again after release; the old layout is taken off so the
     * one that initial builds next is the only one shown.
     */
    public void release() {
        initialled = false;
        if (displayView != null) {
            displayView.release();
        }
        removeView(rootLayout);
    }


    public static interface ViewGLClickListener {

    }

    /**
     * Ignored unless the view from getDisplayView is a PhotoDisplayView.
     */
    public void setAspectRatio(final int aspectRatio) {
        Log.d(TAG, "setAspectRatio: " + aspectRatio);
        if (getDisplayView() instanceof PhotoDisplayView) {
            ((PhotoDisplayView) getDisplayView()).setAspectRatio(aspectRatio);
        }
    }

    /**
     * Only stores the type without touching an existing display view, and initial(RenderPlane)
     * with a non-null plane overwrites it.
     */
    public void setDefaultDisplayMode(RenderViewType renderViewType) {
        this.renderViewType = renderViewType;
    }

    public void setDefaultGlDisplayMode(RenderPlane glDisplayMode) {
        this.glDisplayMode = glDisplayMode;
    }

    /**
     * Used by the initial overloads that take no surface type; it has no effect once initialised
     * until release runs.
     */
    public void setDefaultRenderViewType(int defaultRenderViewType) {
        this.defaultRenderViewType = defaultRenderViewType;
    }

    public interface SnapCallback {
        void onSnap(Bitmap bitmap);
    }

    /**
     * Stored for the next GestureHelper and forwarded to the current one if initial has built it.
     */
    public void setEnableScale(boolean enableScale) {
        AKLog.d(TAG, "setEnableScale: " + enableScale);
        scaleEnabled = enableScale;
        if (gestureHelper != null) {
            gestureHelper.setScaleEnabled(enableScale);
        }
    }

    public void setFullHeight() {
        if (getVideoGLTextureView() != null) {
            getVideoGLTextureView().setFullHeight();
        }
        if (displayView != null) {
            displayView.setFullHeight();
        }
    }

    @Override
    public void setIDisPlayCallback(DisplayCallback iTransmissionCallback) {
        if (getVideoGLTextureView() != null) {
            getVideoGLTextureView().setIDisPlayCallback(iTransmissionCallback);
        }
        if (displayView != null) {
            displayView.setIDisPlayCallback(iTransmissionCallback);
        }
    }

    public void setInterceptGestureDetector(boolean interceptGestureDetector) {
        this.interceptGestureDetector = interceptGestureDetector;
    }

    /**
     * Landscape uses a scale of 1 and portrait uses ScaleFactor.scaleY.
     */
    public void setMinScale() {
        if (displayView != null) {
            displayView.setScale(landscape ? 1 : ScaleFactor.scaleY);
        }
    }

    public void setScale(float scale) {
        Log.d(TAG, "setScale: " + scale);
        if (getDisplayView() instanceof PhotoDisplayView) {
            ((PhotoDisplayView) getDisplayView()).setScale(scale);
        }

    }

    /**
     * 设置分割模式。
     */
    public void setSplitMode(final int splitMode) {
        // Stored even without a GL texture view; as with the OSD position, the renderer is looked
        // up when the queued task runs, and only a SplitGlRender takes the mode.
        Log.d(TAG, " splitMode : " + splitMode + getPhotoGLTextureView());
        this.splitMode = splitMode;
        if (getPhotoGLTextureView() == null) {
            return;
        }
        getPhotoGLTextureView().queueTask(() -> {
            BaseRenderer target = getPhotoGLTextureView().getGlRender().getDisplayRenderer();
            if (!(target instanceof SplitGlRender)) {
                return;
            }
            ((SplitGlRender) target).setSplitMode(splitMode);
        });


    }

    public void setVideoFrameSize(int w, int h) {
        // The cast needs FrameLayout.LayoutParams already set on this view; null params or another
        // type throw, and gravity is forced to centre.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = w;
        params.height = h;
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
    }

    public void setVideoViewListener(VideoViewClickListener videoViewListener) {
        this.videoViewListener = videoViewListener;
    }

    public void setZoomScaleListener(ZoomScaleListener zoomScaleListener) {
        this.zoomScaleListener = zoomScaleListener;
    }

    /**
     * Does nothing without a VideoGLTextureView. The bitmap is posted through getHandler, which is
     * null while the view is detached, so the view must stay attached until the snapshot arrives;
     * a null callback drops the bitmap.
     */
    public void snap(final SnapCallback callback) {
        if (getVideoGLTextureView() == null) {
            return;
        }
        getVideoGLTextureView().takeSnapshot(bitmap -> getHandler().post(() -> {
            if (callback != null) {
                callback.onSnap(bitmap);
            }
        }));
    }

    public interface VideoViewClickListener {
        void onVideoViewClick();
    }
}
