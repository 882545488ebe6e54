/*
 * Defines the event name strings used with React Native. The names are constants on the
 * source-only annotation RnEventNameKeys. They are mirrored as static fields on its nested HOLDER
 * class and gathered in EVENT_NAMES. INSTANCE and HOLDER_INSTANCE give object-style access.
 */
package com.zenmerel.rn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class RnEventNames {
    @NotNull
    public static final RnEventNames INSTANCE = new RnEventNames();

    /**
     * SOURCE retention drops the annotation from class files, but its String members stay
     * compile-time constants that callers inline.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface RnEventNameKeys {
        String PREPARED = "onPrepared";
        String ERROR_CHANGE = "onErrorChange";
        String EVENT_CHANGE = "onEventChange";
        String MODE_CHANGE = "onModeChange";
        String RECORD_TIME_CHANGE = "onRecordTimeChange";
        String RECORD_STATE = "onIRecordState";
        String COMM_CALLBACK = "onCommCallback";
        String PLAY_COMPLETION = "onPlayCompletion";
        String VIDEO_VIEW_CLICK = "onVideoViewClick";
        String VIDEO_ZOOM_SCALE = "onVideoZoomScale";
        String KCP_CHANNEL_STATE = "onKcpChannelState";
        String KCP_DATA_RES = "onKcpDataRes";
        String KCP_SEND_DATA = "onKcpSendData";
        /**
         * Not a compile-time constant: reading it initializes the annotation type, which in turn
         * loads HOLDER.
         */
        @NotNull
        HOLDER HOLDER_INSTANCE = HOLDER.INSTANCE;

        /**
         * Copies every key as a static final field of a class, so the same strings are reachable
         * as HOLDER fields.
         */
        final class HOLDER {
            public static final HOLDER INSTANCE = new HOLDER();

            public static final String PREPARED = RnEventNameKeys.PREPARED;
            public static final String ERROR_CHANGE = RnEventNameKeys.ERROR_CHANGE;
            public static final String EVENT_CHANGE = RnEventNameKeys.EVENT_CHANGE;
            public static final String MODE_CHANGE = RnEventNameKeys.MODE_CHANGE;
            public static final String RECORD_TIME_CHANGE = RnEventNameKeys.RECORD_TIME_CHANGE;
            public static final String RECORD_STATE = RnEventNameKeys.RECORD_STATE;
            public static final String COMM_CALLBACK = RnEventNameKeys.COMM_CALLBACK;
            public static final String PLAY_COMPLETION = RnEventNameKeys.PLAY_COMPLETION;
            public static final String VIDEO_VIEW_CLICK = RnEventNameKeys.VIDEO_VIEW_CLICK;
            public static final String VIDEO_ZOOM_SCALE = RnEventNameKeys.VIDEO_ZOOM_SCALE;

            public static final String KCP_CHANNEL_STATE = RnEventNameKeys.KCP_CHANNEL_STATE;
            public static final String KCP_DATA_RES = RnEventNameKeys.KCP_DATA_RES;
            public static final String KCP_SEND_DATA = RnEventNameKeys.KCP_SEND_DATA;
        }
    }

    @JvmField
    @NotNull
    public static final String[] EVENT_NAMES = {
            RnEventNameKeys.PREPARED,
            RnEventNameKeys.COMM_CALLBACK,
            RnEventNameKeys.ERROR_CHANGE,
            RnEventNameKeys.EVENT_CHANGE,
            RnEventNameKeys.MODE_CHANGE,
            RnEventNameKeys.RECORD_TIME_CHANGE,
            RnEventNameKeys.RECORD_STATE,
            RnEventNameKeys.PLAY_COMPLETION,
            RnEventNameKeys.VIDEO_VIEW_CLICK,
            RnEventNameKeys.VIDEO_ZOOM_SCALE,

            RnEventNameKeys.KCP_DATA_RES,
            RnEventNameKeys.KCP_CHANNEL_STATE,
            RnEventNameKeys.KCP_SEND_DATA
    };

    /**
     * Empty, but calling it forces class initialization, which builds INSTANCE and EVENT_NAMES
     * before they are first needed.
     */
    public static void prepare() { }
}
