/*
 * Reports whether the current resource configuration is landscape.
 */
package render.gl;

import android.content.Context;
import android.content.res.Configuration;

public abstract class OrientationUtil {
    public static boolean isLandscape(Context context){
        final Configuration configuration = context.getResources().getConfiguration();
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return true;

            // Portrait, undefined and any other orientation value all count as not landscape.
            case Configuration.ORIENTATION_PORTRAIT:
            case Configuration.ORIENTATION_UNDEFINED:
            default:
                return false;
        }
    }
}
