/*
 * Reads the OpenGL ES version the device reports through ActivityManager and maps it to a coarse
 * integer level. detectGlVersion stores the result in glVersion and glLevel. A missing version
 * string or any thrown error leaves the 2.0 fallback in place.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;

public class GlVersionDetector {
    public float glVersion = 0;
    public int glLevel;

    public void detectGlVersion(Context context) {
        // glVersion is zero only until a detection has run, so later calls keep the first result.
        if (glVersion != 0) return;

        if (context == null) return;

        float glEsVersion = 2.0f;

        try {
            ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
            String versionString = am.getDeviceConfigurationInfo().getGlEsVersion();
            if (versionString != null) {
                glEsVersion = Float.parseFloat(versionString);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        glVersion = glEsVersion;
        glLevel = levelFromVersion(glEsVersion);
    }

    /**
     * Checks thresholds from highest down and the first match wins: 3.1 gives 7, exactly 4.0 gives
     * 9, anything above 4.0 gives 10, and everything under 3.0 gives 3.
     */
    public int levelFromVersion(float version) {
        int result;
        if (4d < version ) {
            result = 10;
        } else if (4d <= version) {
            result = 9;
        } else
        if ((3.2d <= version)) {
            result = 8;
        } else if (3.1d <= version) {
            result = 7;
        } else if (3d <= version) {
            result = 6;
        } else if (2d <= version) {
            result = 3;
        } else {
            // versions below 2.0 share the 2.0 level
            result = 3;
        }
        return result;
    }

}
