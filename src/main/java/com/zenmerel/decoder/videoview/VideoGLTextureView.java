/*
 * Adds video playback to the GL texture view, using a VideoFrameDecoder from a DecoderFactory and
 * a frame queue bounded at 120. setDecoder stores the factory and builds a decoder without
 * starting it. onResume, onDetach and switchFrameMode start the decoder; onPause and release stop
 * it, and updateRenderSize restarts it. Most start/stop work is passed to queueTask, with
 * clearTasks dropping pending work around lifecycle changes. The rendering and resumed flags keep
 * a start or stop from repeating. Frames arrive through putVideoFrame and are read through
 * getAVFrameQueue.
 */
package com.zenmerel.decoder.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

import render.DecoderConfig;
import render.RenderPlane;
import com.zenmerel.decoder.DecoderFactory;
import com.zenmerel.decoder.VideoFrameDecoder;
import logging.Logger;
import com.zenmerel.decoder.VideoFilter;
import com.zenmerel.decoder.VideoFrame2;

public class VideoGLTextureView extends PhotoGLTextureView {

    public final static String TAG = "VideoGLTextureView";

    public final String pathSuffix = ".yuv";
    public final String dumpSuffix = ".yuv";
    public VideoFrameDecoder videoFrameDecoder;
    public int frameCounter = 0;
    public DecoderFactory decoderFactory;
    /**
     * Bounded at 120 frames, so put blocks once it is full.
     */
    public LinkedBlockingQueue<VideoFrame2> avFrameQueue = new LinkedBlockingQueue<>(120);

    public VideoGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGLTextureView(Context context, AttributeSet attrs, RenderPlane plane) {
        super(context, attrs, plane);
    }


    @Override
    public void updateYuvFrame() {
        // The decoder's frame update follows the base update.
        super.updateYuvFrame();
        if (videoFrameDecoder != null) {
            videoFrameDecoder.updateFrame();
        }
    }

    public void setFilter(VideoFilter filter) {
    }


    public void switchFrameMode(DecoderConfig.DecoderType type, RenderPlane plane) {
        // Swaps decoders inside one queued task: the render size is updated first, then the old
        // decoder is stopped and dropped, and a new one for the type is created and started.
        queueTask(() -> {
            updateRenderSize(plane);
            Logger.log(TAG, "changeVideoFrameMode");
            if (videoFrameDecoder != null) {
                videoFrameDecoder.stop();
                videoFrameDecoder = null;
            }

            videoFrameDecoder = createVideoFrameDecoder(type);

            if (videoFrameDecoder != null) {
                videoFrameDecoder.start();
            }
        });
    }


    public interface DistortCallback {

    }

    public void setDistortCallBak(DistortCallback display) {

    }

    public void clearFrameQueue() {
        if (avFrameQueue != null) {
            avFrameQueue.clear();
        }

        if (videoFrameDecoder != null) {
            videoFrameDecoder.clear();
        }
    }

    /**
     * Returns null until a factory is set; otherwise the new decoder is given this view as its
     * render view.
     */
    public VideoFrameDecoder createVideoFrameDecoder(DecoderConfig.DecoderType type) {
        if (decoderFactory == null) {
            return null;
        }

        VideoFrameDecoder decoder = decoderFactory.create(type);

        decoder.setRenderView(this);

        return decoder;
    }


    public void putVideoFrame(VideoFrame2 videoFrame2) {

        try {
                // Blocks while the queue holds 120 frames.
                avFrameQueue.put(videoFrame2);
        } catch (InterruptedException e) {
            Log.d(TAG, "putVideoFrame: ");
            // On interrupt, the queued frames and decoder buffers are dropped and the interrupt
            // flag is set again for the caller.
            clearFrameQueue();
            Thread.currentThread().interrupt();
        }
    }


    public void setDecoder(DecoderConfig.DecoderType type, DecoderFactory decoderFactory) {
        this.decoderFactory = decoderFactory;
        // The decoder is created here but not started; a later resume, detach or frame-mode switch
        // starts it.
        videoFrameDecoder = createVideoFrameDecoder(type);
    }


    public void takeSnapshot(OnSnapListener listener) {
        if (listener == null) return;

        // The OR is zero only when both sizes are zero, e.g. 0 | 720 = 720 goes on; with no
        // decoder the listener gets null at once.
        if ((getVideoHeight() | getVideoWidth()) == 0 || videoFrameDecoder == null) {
            listener.onSnap(null);
            return;
        }

        // The snapshot is taken inside the queued task, not on the calling thread.
        queueTask(() -> listener.onSnap(videoFrameDecoder.snapshot()));
    }

    @Override
    public LinkedBlockingQueue<VideoFrame2> getAVFrameQueue() {
        return avFrameQueue;
    }

    public VideoFrameDecoder getVideoFrameDecoder() {
        return videoFrameDecoder;
    }


    @Override
    public int getVideoHeight() {
        if (videoFrameDecoder != null) {
            return videoFrameDecoder.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (videoFrameDecoder != null) {
            return videoFrameDecoder.getVideoWidth();
        }
        return 0;
    }

    @Override
    public void onResume() {
        Logger.log(TAG, "onResume  enter " + rendering);
        // Pending tasks, including a pause that has not run yet, are dropped before the start is
        // queued. Inside, the guard makes a second resume a no-op.
        clearTasks();
        queueTask(() -> {
            clearFrameQueue();
            Logger.log(TAG, "onResume  isInitial " + rendering);
            // Stops a second start when both flags are already set; with no decoder there is
            // nothing to start.
            if (videoFrameDecoder == null || (rendering && resumed)) {
                return;
            }
            Logger.log(TAG, "onResume ");
            videoFrameDecoder.start();

            resumed = true;
            rendering = true;
        });
    }

    @Override
    public void onPause() {

        Logger.log(TAG, "onPause enter ");
        // 首先清理任务队列避免界面处于后台时还有任务被执行。
        queueTask(() -> {
            // Runs inside the queued task, so it drops tasks still pending when the pause
            // executes.
            clearTasks();
            Logger.log(TAG, "onPause  isInitial " + rendering);
            // Only a rendering decoder is stopped, so repeated pauses do nothing.
            if (rendering) {
                rendering = false;
                resumed = false;
                if (videoFrameDecoder != null) {
                    videoFrameDecoder.stop();
                }


            }
        });

    }

    @Override
    public void release() {
        super.release();

        // Teardown runs directly rather than queued: frames are dropped, both flags cleared and
        // the decoder stopped.
        clearFrameQueue();
        rendering = false;
        resumed = false;

        if (videoFrameDecoder != null) {
            videoFrameDecoder.stop();
        }
        onReady();
       // Calls the base onPause directly, skipping this class's queued onPause, whose stop already
       // ran above.
       super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "initial:  mVideoFrameDecoder : " + videoFrameDecoder + " isInitial :" + rendering);
        // 先清空任务队列，以免该类被回收时还有 屏幕相关的任务被执行。
        clearTasks();

        queueTask(() -> {
            clearFrameQueue();
            // Starts the decoder only if one exists and it is not already rendering, then marks
            // both flags.
            if (videoFrameDecoder == null || rendering) {
                return;
            }
            videoFrameDecoder.start();
            rendering = true;
            resumed = true;
        });
    }

    @Override
    public void updateRenderSize(RenderPlane plane) {
        super.updateRenderSize(plane);
        if (videoFrameDecoder != null) {
            // Stop then start, so the decoder is restarted after the base class has applied the
            // new plane.
            videoFrameDecoder.stop();
            videoFrameDecoder.start();
        }
    }


}
