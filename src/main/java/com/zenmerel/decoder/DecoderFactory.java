package com.zenmerel.decoder;

import render.DecoderConfig;

/** Makes the decoder for a decoder type. */
public interface DecoderFactory {
    VideoFrameDecoder create(DecoderConfig.DecoderType type);
}
