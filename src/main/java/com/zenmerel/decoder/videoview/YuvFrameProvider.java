package com.zenmerel.decoder.videoview;

import render.yuv.YuvFrame;

/** Supplies the next I420 picture to a YUV display. */
public interface YuvFrameProvider {
    YuvFrame provideYuvFrame();
}
