package com.zenmerel.decoder;

import android.graphics.Bitmap;

import com.zenmerel.decoder.videoview.VideoGLTextureView;

/** Decodes the frames queued on a VideoGLTextureView into its texture. */
public interface VideoFrameDecoder {
    void setRenderView(VideoGLTextureView view);

    void start();

    void stop();

    void clear();

    /** Called on the GL thread before each frame is drawn. */
    void updateFrame();

    Bitmap snapshot();

    int getVideoWidth();

    int getVideoHeight();
}
