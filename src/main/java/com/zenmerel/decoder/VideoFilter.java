package com.zenmerel.decoder;

/** A picture filter a decoder view may apply (the views accept and ignore it). */
public interface VideoFilter {
}
