/*
 * Defines shared error maps for the React Native bridge, each built by
 * RnCallbackMapUtil.getCommonErrorMap from a negative code and a message. Fixed errors are
 * constants, while the general (-1024) and FFmpeg (-2001) errors take a message from the caller.
 */
package com.zenmerel.rn.core.constant;

import com.zenmerel.rn.core.utils.RnCallbackMapUtil;
import com.facebook.react.bridge.WritableMap;

public interface RNErrorConstants {

    /**
     * The interface fields are implicitly static and final, so each map is built once and shared
     * by every caller.
     */
    WritableMap CAN_NOT_FOUNT = RnCallbackMapUtil.getCommonErrorMap(-100, "path can't found.");

    WritableMap ENCRYPTION_KEY_NOT_FOUND = RnCallbackMapUtil.getCommonErrorMap(-500, "encryption key not found.");

    WritableMap ENCRYPTION_ERROR = RnCallbackMapUtil.getCommonErrorMap(-501, "encryption error.");


    static WritableMap geCommonError(String message) {
        return RnCallbackMapUtil.getCommonErrorMap(-1024, message);
    }


    static WritableMap getFFMPEGError(String message) {
        return RnCallbackMapUtil.getCommonErrorMap(-2001, message);
    }

}
