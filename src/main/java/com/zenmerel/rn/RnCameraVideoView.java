/*
 * Camera video view that implements ReactContextProvider; its public reactContext field is not set
 * by the constructor and stays null until a caller assigns it.
 */
package com.zenmerel.rn;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenmerel.media.player.videoviewImpl.CommCameraVideoView;
import com.facebook.react.bridge.ReactContext;

public class RnCameraVideoView extends CommCameraVideoView implements ReactContextProvider {

    public ReactContext reactContext;

    public RnCameraVideoView(@NonNull Context context) {
        super(context);
    }

    @Override
    public ReactContext getReactContext() {
        return reactContext;
    }
}
