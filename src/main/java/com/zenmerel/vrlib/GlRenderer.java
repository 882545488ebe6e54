/*
 * Draws frames from a TextureSource on a GLTextureView, using the GlProgram that source provides
 * and a BaseRenderer created from the chosen RenderViewType and ProjectionMode. The constructor
 * links the program, but the texture and the shader handles are set up only when the GL surface is
 * created, and onSurfaceChanged then records the size and sets the viewport. A frame is drawn only
 * after requestTextureUpdate sets needsTextureUpdate, a flag both sides guard with this object's
 * lock. configure swaps config, source and renderer in order, and destroy releases the source and
 * the program so that later frames draw nothing.
 */
package com.zenmerel.vrlib;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.zenmerel.log.AKLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render.panorama.BaseRenderer;

import render.gl.GlProgram;
import render.texture.TextureSource;

import render.listener.OnDrawListener;
import render.texture.ProgramChangeListener;
import render.ProjectionMode;
import render.RenderViewType;
import render.listener.SurfaceListener;
import render.SurfaceType;
import render.texture.TextureSourceListener;

public class GlRenderer implements GLTextureView.Renderer, ProgramChangeListener, TextureSourceListener {
    public Context context;

    public TextureSource textureSource;
    public GlProgram glProgram;
    public BaseRenderer displayRenderer;
    /**
     * Set by requestTextureUpdate and cleared by onDrawFrame after drawing, under this object's
     * lock.
     */
    public boolean needsTextureUpdate;

    /**
     * Last size from onSurfaceChanged, zero until then. It is reused for the viewport on a
     * recreated surface and for the view size of a new program.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public ProjectionMode displayConfig;
    public SurfaceListener surfaceListener;
    public OnDrawListener drawListener;

    public GlRenderer(Context context, SurfaceType type, ProjectionMode displayConfig, RenderViewType mode) {
        this.context = context;
        //1.传入投影模式
        setDisplayConfig(displayConfig);
        //2. 创建纹理数据源并注册监听
        textureSource = type.create(context);
        textureSource.setTextureSourceListener(this);
        textureSource.setProgramChangeListener(this);
        // 初始化Glprogram，并Link
        glProgram = textureSource.getProgram();
        // The program is linked here, but texture creation and handle binding wait for
        // doSurfaceCreated.
        glProgram.link();
        needsTextureUpdate = false;

        if (this.displayRenderer != null) {
            this.displayRenderer.onAttach();
            this.displayRenderer = null;
        }
        //3. 初始化渲染视图
        this.displayRenderer = mode.create(this.context, this.displayConfig);
        // Shader handles are bound later, in doSurfaceCreated.
        this.displayRenderer.setProgram(glProgram);
    }


    /**
     * Called from onSurfaceCreated, so texture creation and handle binding happen once the new
     * surface exists.
     */
    public void doSurfaceCreated() {
        Log.i("GlRender", "doSurfaceCreated()# glTextureSource: " + textureSource + " getId()"
                + Thread.currentThread().getId());
        // After destroy the source is null, so a recreated surface sets nothing up.
        if (textureSource == null) {
            return;
        }
        this.textureSource.createTexture();

        this.displayRenderer.bindShaderHandles();
    }

    /**
     * displayRenderer is kept, so size and touch calls still reach it after destroy.
     */
    public void destroy() {
        Log.i("GlRender", "destroy()#  getId()" + Thread.currentThread().getId());

        if (this.displayRenderer != null) {
            this.displayRenderer.onAttach();
        }

        if (this.textureSource != null) {
            this.textureSource.release();
            // Clearing both fields makes onDrawFrame and doSurfaceCreated skip all work.
            this.textureSource = null;
        }
        if (this.glProgram != null) {
            this.glProgram.release();
            this.glProgram = null;
        }
    }

    /**
     * Forwards to the display renderer and does nothing when there is none.
     */
    public void setZoom(float scale) {
        if (this.displayRenderer != null) {
            this.displayRenderer.onScale(scale);
        }
    }

    public void setTouchOffset(float offsetX, float offsetY) {
        if (this.displayRenderer != null) {
            this.displayRenderer.onDrag(offsetX, offsetY);
        }
    }

    @Override
    public void onTap(int x, int y) {
        if (this.displayRenderer != null) {
            this.displayRenderer.onTap(x, y);
        }
    }


    public BaseRenderer getDisplayRenderer() {
        return displayRenderer;
    }

    public void configure(ProjectionMode config, RenderViewType mode, SurfaceType source) {
        // Order matters. setDisplayMode reads displayConfig and the glProgram of the new source,
        // so both must be set before it runs.
        setDisplayConfig(config);
        setTextureSource(source);
        setDisplayMode(mode);
        // Flagging an update makes the next frame draw with the new source and renderer.
        requestTextureUpdate();
    }

    @Override
    public void requestTextureUpdate() {
        // Sharing the lock with onDrawFrame means a request made during a draw waits and sets the
        // flag after it is cleared, so that request still causes a later draw.
        synchronized (this) {
            needsTextureUpdate = true;
        }
    }

    public TextureSource getTextureSource() {
        return textureSource;
    }

    public final void setDisplayConfig(ProjectionMode displayConfig) {
        this.displayConfig = displayConfig;
    }

    public final void setDisplayMode(RenderViewType mode) {
        Log.i("GlRender", "setDisplayMode()# mode: " + mode + " glProgram " + glProgram
                + " getId()" + Thread.currentThread().getId());
        if (this.displayRenderer != null) {
            this.displayRenderer.onAttach();
            this.displayRenderer = null;
        }
        //根据投影模式改变展示的Model
        this.displayRenderer = mode.create(this.context, this.displayConfig);
        // Handles are bound at once here, unlike the constructor, which leaves binding to
        // doSurfaceCreated.
        this.displayRenderer.setProgram(glProgram);
        this.displayRenderer.bindShaderHandles();
    }

    public final void setTextureSource(SurfaceType type) {
        // The old source is released before its replacement is built, and its program is replaced
        // by the new source's program below.
        if (this.textureSource != null) {
            this.textureSource.release();
        }
        this.textureSource = type.create(this.context);
        this.textureSource.setTextureSourceListener(this);
        this.textureSource.setProgramChangeListener(this);
        //创建
        this.textureSource.createTexture();
        this.glProgram = this.textureSource.getProgram();
    }

    @Override
    public void onProgramChangeRefurbish(SurfaceType type) {
        // The source calls this through ProgramChangeListener. After destroy the source is null,
        // so the change is only logged.
        if (this.textureSource == null) {
            AKLog.e("GlRender", "glTextureSource is null !");
            return;
        }
        this.glProgram = this.textureSource.getProgram();
        Log.i("GlRender", "onProgramChangeRefurbish()# glProgram: " + this.glProgram);
        this.displayRenderer.setProgram(this.glProgram);
        // The new program gets the last known surface size, which is zero if onSurfaceChanged has
        // not run yet.
        this.displayRenderer.setViewSize(this.surfaceWidth, this.surfaceHeight);
        this.displayRenderer.bindShaderHandles();
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        //没有数据源
        if (this.textureSource == null || this.displayRenderer == null) {
            return;
        }
        //1.清除
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        //2.回调
        dispatchDrawFrame(gl);
        //3.更新，绘制
        boolean isNewFrame = false;
        // Only a flagged frame updates and draws; otherwise the frame gets just the clear and the
        // draw listener callback.
        synchronized (this) {
            if (needsTextureUpdate) {
                // If the source is gone at this point, the frame returns without updating, drawing
                // or calling glFinish.
                if (this.textureSource == null) {
                    return;
                }
                // updateTexture reports whether a new frame arrived. The draw runs either way, and
                // the flag is then cleared.
                isNewFrame = this.textureSource.updateTexture();
                this.displayRenderer.draw(gl);
                needsTextureUpdate = false;
            }
        }
        // Logged both when no update was flagged and when updateTexture found no new frame.
        if (!isNewFrame) {
            Log.e("OPENGL_RENDER", "埋点 by abc ---> updateTextureChanged false  getId()" + Thread.currentThread().getId());
        }
        //强制执行
        GLES20.glFinish();
    }

    /**
     * 绘制回调
     *
     * @param gl
     */
    public void dispatchDrawFrame(GL10 gl) {
        if (this.drawListener != null) {
            this.drawListener.onDrawFrame(gl);
        }
    }

    /**
     * 通知尺寸改变
     *
     * @param width
     * @param height
     */
    public void notifySizeChanged(int width, int height) {
        if (this.surfaceListener != null) {
            this.surfaceListener.onSizeChanged(width, height);
        }
    }

    /**
     * 通知已创建好
     */
    public void notifyReady() {
        if (this.surfaceListener != null) {
            this.surfaceListener.onReady();
        }
    }

    public void setSurfaceListener(SurfaceListener l) {
        this.surfaceListener = l;
    }

    public void setOnDrawListener(OnDrawListener l) {
        this.drawListener = l;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d("GlRender", "onSurfaceChanged: surfaceWidth" + width + " surfaceHeight " + height);
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // The renderer gets the new size before the surface listener hears of it.
        this.displayRenderer.setViewSize(this.surfaceWidth, this.surfaceHeight);

        notifySizeChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //清空颜色缓存和深度缓存
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        //启动深度测试,被遮挡的不显示
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        this.doSurfaceCreated();

        // On the first surface the size is still 0 by 0, which gives an empty viewport until
        // onSurfaceChanged resets it; on a recreated surface the last known size is used.
        GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);

        // Listeners get onReady only after the texture and shader setup above.
        this.notifyReady();
    }
}
