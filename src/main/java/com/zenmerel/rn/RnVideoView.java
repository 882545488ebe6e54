/*
 * Video view that implements ReactContextProvider by returning its public reactContext field,
 * which stays null until a caller assigns it.
 */
package com.zenmerel.rn;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenmerel.media.player.videoviewImpl.CommVideoView;
import com.facebook.react.bridge.ReactContext;

public class RnVideoView extends CommVideoView implements ReactContextProvider {

    public ReactContext reactContext;

    public RnVideoView(@NonNull Context context) {
        super(context);
    }

    @Override
    public ReactContext getReactContext() {
        return reactContext;
    }
}
