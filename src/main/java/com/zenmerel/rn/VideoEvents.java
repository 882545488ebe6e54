/*
 * Names ten video-view events as string constants and gathers them into a single array.
 */
package com.zenmerel.rn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoEvents {
    /**
     * With SOURCE retention the annotation is dropped at compile time. Its members are implicitly
     * static final String constants that the compiler inlines.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventNameKeys {
        String PREPARED = "onPrepared";
        String COMM_CALLBACK = "onCommCallback";
        String ERROR_CHANGE = "onErrorChange";
        String EVENT_CHANGE = "onEventChange";
        String MODE_CHANGE = "onModeChange";
        String RECORD_TIME_CHANGE = "onRecordTimeChange";
        String RECORD_STATE = "onIRecordState";
        String PLAY_COMPLETION = "onPlayCompletion";
        String VIDEO_VIEW_CLICK = "onVideoViewClick";
        String VIDEO_ZOOM_SCALE = "onVideoZoomScale";
    }

    /**
     * Lists all ten names in declaration order, so callers can iterate over every event name as
     * one array.
     */
    public static final String[] EVENT_NAMES = {
            EventNameKeys.PREPARED,
            EventNameKeys.COMM_CALLBACK,
            EventNameKeys.ERROR_CHANGE,
            EventNameKeys.EVENT_CHANGE,
            EventNameKeys.MODE_CHANGE,
            EventNameKeys.RECORD_TIME_CHANGE,
            EventNameKeys.RECORD_STATE,
            EventNameKeys.PLAY_COMPLETION,
            EventNameKeys.VIDEO_VIEW_CLICK,
            EventNameKeys.VIDEO_ZOOM_SCALE
    };
}
