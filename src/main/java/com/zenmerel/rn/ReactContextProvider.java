/*
 * Single-method source of the current ReactContext for callers that depend on this interface.
 */
package com.zenmerel.rn;

import com.facebook.react.bridge.ReactContext;

/**
 * 提供当前的 ReactContext。
 */
public interface ReactContextProvider {
    ReactContext getReactContext();
}
