package com.xiaomi.audioprocess;

import android.media.audiofx.AcousticEchoCanceler;
import android.os.Build;

public class AudioUtils {
    /** The platform echo canceller is used wherever the device offers one. */
    public static boolean isAcousticEchoCancelerApproved() {
        return AcousticEchoCanceler.isAvailable();
    }

    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
