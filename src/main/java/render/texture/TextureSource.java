/*
 * Base class for texture sources. It holds size, ratio, the current surface type and the shader
 * program, which getProgram creates lazily. createTexture links the program if it is not compiled
 * and makes it current. setCurrentType swaps in a program for the new type and tells
 * programChangeListener. onNewFrame and onSizeChanged only forward to
 * textureSourceListener.requestTextureUpdate; nothing is uploaded until updateTexture is called.
 */
package render.texture;

import android.content.Context;

import render.SurfaceType;
import render.gl.GlProgram;

/**
 * A GL texture the renderers draw from, with the shader program that samples it. Subclasses make
 * and fill the texture; a change of surface type swaps the program and tells the renderer.
 */
public abstract class TextureSource {
    public Context context;
    public int width;
    public int height;
    public float aspectRatio = 1.0f;
    public SurfaceType currentType;
    public GlProgram program;
    public TextureSourceListener textureSourceListener;
    public ProgramChangeListener programChangeListener;

    public TextureSource(Context context) {
        this.context = context;
        // getTextureType runs inside the base constructor, before subclass fields are set. An
        // override must not rely on those fields; BitmapTextureSource returns a constant.
        this.currentType = getTextureType();
    }

    public abstract SurfaceType getTextureType();

    public GlProgram getProgram() {
        if (program == null) {
            program = GlProgram.createForType(context, currentType);
        }
        return program;
    }

    public void createTexture() {
        GlProgram p = getProgram();
        // Linking only when not yet compiled lets createTexture run again without relinking a
        // program that is already built.
        if (!p.compiled) {
            p.link();
        }
        p.use();
    }

    /** Returns whether a new frame was latched. */
    public boolean updateTexture() {
        return false;
    }

    public void release() {
        if (program != null) {
            program.release();
            program = null;
        }
    }

    public void setCurrentType(SurfaceType type) {
        // Passing the same type returns early. The existing program is kept and the listener is
        // not told.
        if (type == currentType) {
            return;
        }
        currentType = type;
        if (program != null) {
            program.release();
        }
        program = GlProgram.createForType(context, type);
        program.link();
        program.use();
        // The listener hears of the change only after the new program is in place.
        if (programChangeListener != null) {
            programChangeListener.onProgramChangeRefurbish(type);
        }
    }

    public void onNewFrame() {
        if (textureSourceListener != null) {
            textureSourceListener.requestTextureUpdate();
        }
    }

    public void onSizeChanged() {
        onNewFrame();
    }

    public void setTextureSourceListener(TextureSourceListener listener) {
        this.textureSourceListener = listener;
    }

    public void setProgramChangeListener(ProgramChangeListener listener) {
        this.programChangeListener = listener;
    }
}
