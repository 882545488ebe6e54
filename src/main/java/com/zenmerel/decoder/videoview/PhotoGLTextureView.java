/*
 * A GLTextureView that draws through a GlRenderer built from a RenderPlane. It also zooms and pans
 * by scaling and moving the view itself within the fuWidth by fuHeight area. Work passed to
 * queueTask runs one task per drawn frame through onDrawFrame. Each run requests another render
 * while tasks remain. onMeasure fits the view to a 16:9 or 4:3 box unless aspectRatio is 4, and
 * each layout change feeds the measured spec sizes back into recalculateMaxOffset. Only the
 * three-argument constructor builds the renderer. release destroys it on the GL thread through
 * queueEvent.
 */
package com.zenmerel.decoder.videoview;

import render.gl.GlUtil;
import render.gl.ScaleFactor;
import render.texture.BitmapTextureSource;
import render.texture.TextureSource;
import render.texture.YuvTextureRender;
import render.listener.OnDrawListener;
import render.listener.SurfaceListener;
import render.RenderPlane;
import render.yuv.YuvFrame;
import app.render.panorama.BaseRenderer;
import com.zenmerel.vrlib.GlRenderer;
import com.zenmerel.decoder.VideoFrame2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenmerel.vrlib.GLTextureView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.opengles.GL10;

public class PhotoGLTextureView  extends GLTextureView implements OnDrawListener, SurfaceListener, PhotoDisplayView {

    /**
     * Read once when the class loads, from the system display metrics.
     */
    public static final float DISPLAY_DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public interface OnSnapListener {
        void onSnap(Bitmap bitmap);
    }

    /**
     * Only stored by setRotation; volatile because other threads may read it.
     */
    public volatile int rotation = 0;
    public Context context;
    public boolean landscape;
    public int measureWidth;
    public int measureHeight;
    public int newWidth;
    public int newHeight;
    /**
     * Set with fuHeightRatio in recalculateMaxOffset as the fu size divided by the view size.
     */
    public float fuWidthRatio;
    public float fuHeightRatio;
    public float glRatio = ScaleFactor.DEFAULT_SCALE;//用户自己缩放的比例
    public int fuWidth;
    public int fuHeight;
    public float offsetXLeft;//main-draw left
    public float offsetXRight;//main-draw right
    public float offsetYTop;//main-draw top
    public float offsetYBottom;//main-draw bottom
    public float maxOffsetX;
    public float maxOffsetY;
    public boolean fullHeightFlag;//setFullHeight时标记
    public float fullHeightRatio = 1;
    public ZoomScaleListener zoomScaleListener;
    public GlRenderer glRender;
    public volatile boolean resumed = false;
    public volatile boolean rendering = false;
    public boolean fullScreen = false;
    /**
     * In onMeasure, 4 keeps super's measurement, 6 selects a 4:3 box (0.75), and any other value
     * selects 16:9 (0.5625).
     */
    public int aspectRatio = 5;
    public RenderPlane config;
    /**
     * Vector methods are synchronized, and runPendingTask also locks it so its emptiness check and
     * removal happen as one step.
     */
    public final Vector<Runnable> taskQueue = new Vector<>();

    public PhotoGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundColor(Color.parseColor("#000000"));//黑屏效果遮罩
    }

    public PhotoGLTextureView(Context context, AttributeSet attrs, RenderPlane config) {
        super(context, attrs);
        this.context = context;
        this.config = config;
        // Throws before any renderer exists if GLES 3 is reported missing; the client version is
        // set before initRenderer calls setRenderer.
        checkGles3Support(context);
        initRenderer(this.context, config);
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Same clamped transfer between opposite sides as the surface view: offsetXLeft + offsetXRight
     * stays equal to 2 * maxOffsetX.
     */
    private void applyScroll(float dx, float dy) {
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
     * Example: 0.8 gives 1, 2.5 stays 2.5, 5 gives 3.
     */
    public void setClampedScale(float scale) {
        if (scale < 1.0f) {
            glRatio = 1.0f;
        } else {
            glRatio = Math.min(scale, 3.0f);
        }
    }

    /**
     * A null bitmap is ignored; a bitmap is passed on only when the source is a
     * BitmapTextureSource, but a render is requested either way.
     */
    public void updateBitmap(final Bitmap bitmap) {
        if(bitmap == null){
            return;
        }
        if(getGlTextureSource() instanceof BitmapTextureSource)
            ((BitmapTextureSource)getGlTextureSource()).setBitmap(bitmap);
        requestRender();
    }

    public void updateYuvFrame() {
        // Called on each frame; instanceof is false for null, so it also returns when glRender is
        // null.
        if(!(getGlTextureSource() instanceof YuvTextureRender))
            return;
        YuvTextureRender textureSource = (YuvTextureRender)getGlTextureSource();
        YuvFrame yuvFrameProvider = getYuvFrameProvider();
    }

    public void clearTasks() {
        taskQueue.clear();
    }

    public void initRenderer(Context context, RenderPlane config) {
        // Registering this view as draw and surface listener is what routes the renderer's
        // callbacks to onDrawFrame, onSurfaceCreated and onSurfaceChanged.
        glRender = new GlRenderer(context, config.getType(), config.getWidth(), config.getHeight());
        glRender.setOnDrawListener(this);
        glRender.setSurfaceListener(this);
        setRenderer(glRender);
        setRenderMode(0);
    }

    /**
     * 将一个任务加入执行队列。
     */
    public void queueTask(Runnable r) {
        // The task runs later, when a drawn frame calls runPendingTask, not on the caller's
        // thread.
        taskQueue.add(r);
        requestRender();
    }

    public void onReady() {

    }


    @Override
    public void onSurfaceCreated() {
        Log.d("PhotoViewGLTextureView", "Render  onSurfaceCreated" + this);
    }

    @Override
    public void onSurfaceChanged(int i, int i1) {
        Log.d("PhotoViewGLTextureView", "Render  onSurfaceChanged " + this + " width" + i);
    }

    @Override
    public void recalculateMaxOffset(int fuWidth, int fuHeight) {
        this.fuWidth = fuWidth;
        this.fuHeight = fuHeight;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Log.d("PhotoViewGLTextureView", "setAspectRatio: standardViewRatio " + aspectRatio);
        if (viewWidth == 0 || viewHeight == 0 || fuWidth == 0 || fuHeight == 0) {
            return;
        }

        // Example: fuHeight 2000 over a 608-pixel-high view gives about 3.29; the early return
        // above keeps the previous ratios when any size is zero.
        fullHeightRatio = fuHeight / (float) viewHeight;

        Log.e("PhotoViewGLTextureView", "recalculateMaxOffset: fuHeight " + fuHeight + " viewHeight " + viewHeight);
        fuWidthRatio = fuWidth / (float) viewWidth;
        fuHeightRatio = fullHeightRatio;
        // Example: width 1080, glRatio 1.5, fuWidth 1080 gives (1620 - 1080) / 2 = 270 pixels each
        // way.
        float maxOffsetX = Math.max(0.0f, ((viewWidth * glRatio) - fuWidth) / 2.0f);
        this.maxOffsetX = maxOffsetX;
        this.offsetXRight = maxOffsetX;
        this.offsetXLeft = maxOffsetX;
        float maxOffsetY = Math.max(0.0f, ((viewHeight * glRatio) - fuHeight) / 2.0f);
        this.maxOffsetY = maxOffsetY;
        this.offsetYBottom = maxOffsetY;
        this.offsetYTop = maxOffsetY;
        // Returns the view to its layout position, matching the reset offsets.
        setX(getLeft());
        setY(getTop());
        Log.d("PhotoViewGLTextureView", "recalculateMaxOffset  setX " + getLeft() + "  setY :" + getTop());
        Log.d("PhotoViewGLTextureView", "recalculateMaxOffset: maxOffsetYB " + this.offsetYBottom + "  maxOffsetYT :" + this.offsetYTop + "  maxOffsetXR :" + this.offsetXRight + "  maxOffsetXL :" + this.offsetXLeft + "\nviewWidth " + viewWidth + " viewHeight  " + viewHeight + "\n fuWidth: " + fuWidth + " fuHeight: " + fuHeight);
    }


    public LinkedBlockingQueue<VideoFrame2> getAVFrameQueue() {
        return null;
    }

    @Override
    public float getFullHeightRatio() {
        return this.fullHeightRatio;
    }

    public BaseRenderer getGlFilter() {
        return glRender.getDisplayRenderer();
    }

    @Override
    public float getGlRatio() {
        return this.glRatio;
    }

    public GlRenderer getGlRender() {
        return glRender;
    }

    public TextureSource getGlTextureSource() {
        GlRenderer renderer = glRender;
        // Null when the two-argument constructor was used or after release has run.
        if (renderer == null) {
            return null;
        }
        return renderer.getTextureSource();
    }

    @Override
    public float getMidRatio() {
        // Rounds to one decimal, half up, so a near-1 ratio such as 1.04 counts as 1 and yields
        // 1.5, while 1.26 rounds to 1.3 and the exact 1.26 is returned.
        BigDecimal bigDecimal = new BigDecimal(this.fullHeightRatio).setScale(1, RoundingMode.HALF_UP);
        return (this.landscape || bigDecimal.floatValue() == 1.0f) ? 1.5f : this.fullHeightRatio;
    }

    @Override
    public View getPhotoView() {
        return this;
    }

    public float getScale() {
        return glRatio;
    }

    public int getVideoHeight() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        Log.i("PhotoViewGLTextureView", "onConfigurationChanged: " + landscape);
        // An orientation change resets zoom to ScaleFactor.PORTRAIT_SCALE in portrait or 1 in
        // landscape.
        onGlRealScale(!landscape ? ScaleFactor.PORTRAIT_SCALE : 1);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Invoked through the renderer's draw listener: one queued task runs per frame, before the
        // YUV check.
        runPendingTask();
        updateYuvFrame();
    }

    @Override
    public void onGlRealScale(float scale) {
        Log.d("PhotoViewGLTextureView", "onGlRealScale: scale " + scale);
        // Clamp, scale, notify, then recompute; the recompute resets offsets, so any pan is lost.
        setClampedScale(scale);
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
        // Begin and end only report the current zoom to the listener.
        ZoomScaleListener zoomScaleListener = this.zoomScaleListener;
        if (zoomScaleListener != null) {
            zoomScaleListener.onZoomScaleBegin(glRatio);
        }
    }

    @Override
    public void onGlRealScaleEnd() {
        ZoomScaleListener zoomScaleListener = this.zoomScaleListener;
        if (zoomScaleListener != null) {
            zoomScaleListener.onZoomScaleEnd(glRatio);
        }
    }

    @Override
    public void onGlRealScroll(float disX, float disY) {
        applyScroll(disX, disY);
        // Works out to getLeft() + offsetXLeft - maxOffsetX; with maxOffsetX 270, a -300 scroll
        // clamps to -270 and moves the view 270 pixels left of its layout position.
        float x = -(maxOffsetX - offsetXLeft) + getLeft();
        float y = -(maxOffsetY - offsetYTop - getTop());
        setX(x);
        setY(y);
        Log.d("PhotoViewGLTextureView", "onGlRealScroll  setX " + x + "  setY :" + y);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.e("PhotoViewGLTextureView", "onLayout: " + changed + " getHeight " + getHeight() + " getWidth() " + getWidth() + " mRootViewWidth " + fuWidth);
        // Only a changed layout recalculates, and the measure spec sizes serve as the fu area;
        // e.g. spec 1080x2000 around a 1080x608 view gives no vertical allowance at zoom 1.
        if (!changed) {
            return;
        }
        recalculateMaxOffset(measureWidth, measureHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.d("PhotoViewGLTextureView", "onMeasure: get:[w: " + getMeasuredWidth() + ",h: " + getMeasuredHeight() + "]");
        landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Log.d("PhotoViewGLTextureView", "onMeasure: begin:[w: " + measureWidth + ",h: " + measureHeight + "], aspectRatio: " + aspectRatio + ", isLandscape: " + landscape + ", this " + this);
        // Local floats shadow the fields and start at the spec sizes, so a zero dimension skips
        // fitting and uses the spec size as is.
        float measureWidth = this.measureWidth;
        float measureHeight = this.measureHeight;
        if (this.measureHeight != 0 && this.measureWidth != 0) {
            boolean isWide = this.measureWidth > this.measureHeight;
            // Short side over long side, so always at most 1.
            float measuredRatio = isWide ? measureHeight / measureWidth : measureWidth / measureHeight;
            if (aspectRatio == 4) {
                // Returns after super.onMeasure, so newWidth and newHeight keep their previous
                // values.
                return;
            }
            float measureViewRatio = aspectRatio != 6 ? 0.5625f : 0.75f;
            Log.w("PhotoViewGLTextureView", "onMeasure: measureViewRatio " + measuredRatio + "  featureViewRatio " + measureViewRatio);
            if (isWide) {
                // Wide box taller than the target: keep width; e.g. 2000x1200 (0.6 > 0.5625)
                // becomes 2000x1125.
                if (measuredRatio > measureViewRatio) {
                    Log.w("PhotoViewGLTextureView", "onMeasure check: 1");
                    measureWidth = this.measureWidth;
                    measureHeight = measureWidth * measureViewRatio;
                } else {
                    Log.w("PhotoViewGLTextureView", "onMeasure check: 2");
                    measureHeight = this.measureHeight;
                    // Wide box flatter than the target: keep height; e.g. 2000x1000 (0.5) becomes
                    // 1778x1000 after rounding.
                    measureWidth = measureHeight / measureViewRatio;
                }
            } else if (measuredRatio > measureViewRatio) {
                Log.w("PhotoViewGLTextureView", "onMeasure check: 3");
                measureWidth = this.measureWidth;
                measureHeight = measureWidth * measureViewRatio;
            } else {
                Log.w("PhotoViewGLTextureView", "onMeasure check: 4");
                measureWidth = this.measureWidth;
                measureHeight = measureWidth * measureViewRatio;
            }
        }
        newHeight = Math.round(measureHeight);
        newWidth = Math.round(measureWidth);
        setMeasuredDimension(newWidth, newHeight);
        Log.d("PhotoViewGLTextureView", "onMeasure: end [" + newWidth + "," + newHeight + "] this " + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }


    @Override
    public void onResume() {
        // Guards against resuming the base view twice in a row; onPause clears the flag.
        if (resumed) {
            return;
        }
        resumed = true;
        super.onResume();
    }

    @Override
    public void handleSurfaceTexture(SurfaceTexture surfaceTexture) {
        super.handleSurfaceTexture(surfaceTexture);
    }

    /**
     * 释放资源（在 GL 线程中执行）。
     */
    @Override
    public void release() {
        Log.i("PhotoViewGLTextureView", "release()# , glRender= " + glRender);
        // The inner null check covers a second release queued before the first has run, so destroy
        // is called once.
        if (glRender == null) {
            return;
        }

        queueEvent(() -> {
            Log.i("PhotoViewGLTextureView", "release()# queueEvent run called. glRender=" + glRender);
            //释放各种资源

                context = null;
                if (glRender != null) {
                    glRender.destroy();
                    glRender = null;
                }

        });
    }

    @Override
    public void setAspectRatio(int ratio) {
        Log.d("PhotoViewGLTextureView", "setAspectRatio: ratio " + ratio);
        aspectRatio = ratio;
        // A new aspect ratio resets zoom to 1 before layout is redone.
        setScale(1);
        requestLayout();
    }

    @Override
    public void setFullHeight() {
        fullHeightFlag = true;
        // Starts on the next drawn frame, then posts to the view's handler with a 500 ms delay;
        // the ratio is read when the delayed runnable runs, not at this call.
        queueTask(() -> {
            getHandler().postDelayed(() -> {
                onGlRealScale(getFullHeightRatio());
                setScale(getFullHeightRatio());
            }, 500L);
        });
    }

    public void setFullScreen(boolean fullscreen) {
        fullScreen = fullscreen;
    }

    @Override
    public void setIDisPlayCallback(VideoViewCallback.DisplayCallback displayCallback) {

    }


    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {

    }


    public void setRotation(int degree) {
        rotation = degree;
    }

    @Override
    public void setScale(float i) {
        Log.d("PhotoViewGLTextureView", "setScale: +mInitialScale" + i);
        // Stored unclamped, then immediately clamped by onGlRealScale.
        this.glRatio = i;
        onGlRealScale(i);
    }

    public void setYuvFrame(YuvFrame yuvFrame) {

    }


    public void setYuvFrameProvider(YuvFrameProvider yuvFrameProvider) {

    }


    @Override
    public void setZoomScaleListener(ZoomScaleListener zoomScaleListener) {
        this.zoomScaleListener = zoomScaleListener;
    }


    public void onDetach() {

    }

    private YuvFrame getYuvFrameProvider() {
        return null;
    }

    public final void runPendingTask() {
        Runnable r = null;
        // Only the removal holds the lock; the task runs outside it, so a task may call queueTask
        // without blocking.
        synchronized (taskQueue) {
            if (!taskQueue.isEmpty()) {
                r = taskQueue.remove(0);
            }
        }
        if (r != null) {
            r.run();
        }
        // Each frame drains one task and asks for another frame while work remains, so three
        // queued tasks take three frames.
        if (!taskQueue.isEmpty()) {
            requestRender();
        }
    }

    public final void checkGles3Support(Context context) {
        // Support is checked for GLES 3, but the context requested is version 2.
        if (!GlUtil.supportsGles3(context)) {
            throw new RuntimeException("not support GLES 3.0");
        }
        setEGLContextClientVersion(2);
    }

    public void updateRenderSize(RenderPlane config) {
        // A null config is ignored; note configure takes width, height, type while the constructor
        // takes type first, and glRender must still exist.
        if (config == null) {
            return;
        }
        glRender.configure(config.getWidth(), config.getHeight(), config.getType());
    }
}
