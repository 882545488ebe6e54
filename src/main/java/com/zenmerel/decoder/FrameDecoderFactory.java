/*
 * Hands out a MediaCodec decoder for every decoder type; the type argument is ignored. The decoder
 * runs one worker thread that polls the render view's frame queue, sets up the codec on the first
 * frame that arrives once the view's OES surface texture exists, queues each frame's bytes and
 * renders every finished output straight into that texture. start and stop are synchronized, and
 * the worker field is both the thread handle and the loop's run flag. The codec and its Surface
 * are created and released only on the worker thread.
 */
package com.zenmerel.decoder;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.zenmerel.decoder.videoview.VideoGLTextureView;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import render.DecoderConfig;
import render.texture.OesTextureRender;
import render.texture.TextureSource;

/**
 * Decoders for VideoGLTextureView: every type gets a MediaCodec decoder that takes the view's
 * queued frames and renders them into the view's external (OES) texture.
 */
public class FrameDecoderFactory implements DecoderFactory {

    @Override
    public VideoFrameDecoder create(DecoderConfig.DecoderType type) {
        return new MediaCodecFrameDecoder();
    }

    static final class MediaCodecFrameDecoder implements VideoFrameDecoder, Runnable {
        private static final String TAG = "MediaCodecFrameDecoder";
        private VideoGLTextureView view;
        /**
         * run keeps looping only while this still names its own thread; stop clears it to end the
         * loop.
         */
        private volatile Thread worker;
        private MediaCodec codec;
        private Surface surface;
        /**
         * Written by the worker and read from other threads; 0 until the first frame configures
         * the codec.
         */
        private volatile int videoWidth;
        private volatile int videoHeight;

        @Override
        public void setRenderView(VideoGLTextureView view) {
            this.view = view;
        }

        @Override
        public synchronized void start() {
            // Does nothing while running or before setRenderView.
            if (worker != null || view == null) {
                return;
            }
            worker = new Thread(this, TAG);
            worker.start();
        }

        @Override
        public synchronized void stop() {
            Thread t = worker;
            // Cleared before the interrupt so the loop checks fail even where the interrupt is not
            // noticed; join then waits until run's finally has released the codec and surface.
            worker = null;
            if (t != null) {
                t.interrupt();
                try {
                    t.join();
                } catch (InterruptedException e) {
                    // Keeps the caller's interrupt flag set.
                    Thread.currentThread().interrupt();
                }
            }
        }

        @Override
        public void clear() {
            // Drops queued frames that have not been decoded yet; the codec keeps its state.
            if (view != null && view.getAVFrameQueue() != null) {
                view.getAVFrameQueue().clear();
            }
        }

        /**
         * Empty: output is rendered by releaseOutputBuffer with render set to true.
         */
        @Override
        public void updateFrame() {
        }

        @Override
        public Bitmap snapshot() {
            return view == null ? null : view.getBitmap();
        }

        @Override
        public int getVideoWidth() {
            return videoWidth;
        }

        @Override
        public int getVideoHeight() {
            return videoHeight;
        }

        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            try {
                while (worker == Thread.currentThread()) {
                    // The 100 ms timeout lets the loop recheck worker at least ten times a second
                    // while no frames arrive.
                    VideoFrame2 frame = view.getAVFrameQueue().poll(100, TimeUnit.MILLISECONDS);
                    if (frame == null) {
                        continue;
                    }
                    // Frames that arrive before the surface texture exists are dropped; the first
                    // frame after that fixes the codec type and size for the codec's whole life.
                    if (codec == null && !configure(frame)) {
                        continue;
                    }
                    int in;
                    // Waits up to 10 ms for an input buffer; while none is free, finished output
                    // is rendered so the codec can free input. If stop clears worker meanwhile,
                    // the frame is dropped.
                    while ((in = codec.dequeueInputBuffer(10_000)) < 0 && worker == Thread.currentThread()) {
                        int drained = codec.dequeueOutputBuffer(info, 0);
                        while (drained >= 0) {
                            codec.releaseOutputBuffer(drained, true);
                            drained = codec.dequeueOutputBuffer(info, 0);
                        }
                    }
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        // clear resets the position to 0; a frame larger than the buffer throws,
                        // and the catch below ends decoding.
                        buffer.clear();
                        buffer.put(frame.data);
                        codec.queueInputBuffer(in, 0, frame.data.length, frame.timestampUs, 0);
                    }
                    // Waits up to 10 ms for the first output, then takes every ready output
                    // without waiting.
                    int out = codec.dequeueOutputBuffer(info, 10_000);
                    while (out >= 0) {
                        codec.releaseOutputBuffer(out, true);
                        out = codec.dequeueOutputBuffer(info, 0);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                // Any other error ends the worker after logging; worker stays set, so start does
                // nothing until stop has run.
                Log.e(TAG, "decode failed", e);
            } finally {
                releaseCodec();
            }
        }

        private boolean configure(VideoFrame2 frame) throws Exception {
            TextureSource source = view.getGlTextureSource();
            // Returns false, so the frame is skipped rather than treated as an error.
            if (!(source instanceof OesTextureRender) || ((OesTextureRender) source).getSurfaceTexture() == null) {
                return false;
            }
            SurfaceTexture st = ((OesTextureRender) source).getSurfaceTexture();
            // codecType 5 selects HEVC; every other value selects AVC.
            String mime = frame.codecType == 5 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
            videoWidth = frame.width;
            videoHeight = frame.height;
            ((OesTextureRender) source).setSize(frame.width, frame.height);
            surface = new Surface(st);
            codec = MediaCodec.createDecoderByType(mime);
            // The format carries only the mime type and size, and decoded frames go straight to
            // the surface.
            codec.configure(MediaFormat.createVideoFormat(mime, frame.width, frame.height), surface, null, 0);
            codec.start();
            return true;
        }

        private void releaseCodec() {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (IllegalStateException ignored) {
                    // already stopped
                }
                // release still runs when stop throws.
                codec.release();
                codec = null;
            }
            if (surface != null) {
                // Released after the codec, which renders into it.
                surface.release();
                surface = null;
            }
        }
    }
}
