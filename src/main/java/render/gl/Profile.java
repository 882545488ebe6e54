/*
 * Serves configuration values from a properties file in raw resources, loaded into one static
 * Properties object on the first lookup. getInt and getFloat parse the string from getString and
 * return the default when the key is missing or unparseable; for example "12abc" yields def.
 */
package render.gl;

import android.content.Context;
import android.util.Log;

import com.zenmerel.vr.R;

import java.io.InputStream;
import java.util.Properties;

public abstract class Profile {

    public static Properties properties;

    public static int getInt(Context context, String key, int def) {
        try {
            String valueStr = getString(context, key, null);
            if (valueStr != null) {
                return Integer.parseInt(valueStr);
            } else {
                return def;
            }
        } catch (Exception e) {
            return def;
        }
    }

    public static float getFloat(Context context, String key, float def) {
        try {
            String valueStr = getString(context, key, null);
            if (valueStr != null) {
                return Float.parseFloat(valueStr);
            } else {
                return def;
            }
        } catch (Exception e) {
            return def;
        }
    }

    public static String getString(Context context, String key, String def) {
        // If an earlier load failed, properties is still null, so each lookup tries to load again.
        if (properties == null) {
            loadDefault(context);
        }

        if(properties == null){
            return def;
        }

        return properties.getProperty(key, def);
    }

    public static void loadDefault(Context context) {
        loadFromRaw(context, R.raw.config);
    }

    public static void loadFromRaw(Context context, int resId) {
        try {
            // On any read failure the partly filled object is discarded and properties is set to
            // null.
            properties = new Properties();
            try (InputStream inputStream = context.getResources().openRawResource(resId)) {
                properties.load(inputStream);
            }
        } catch (Exception e) {
            Log.e("vrlib.Profile", "load profile error", e);
            properties = null;
        }
    }
}
