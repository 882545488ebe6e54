package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's private SharedPreferences file of the given name.
 */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static SharedPreferences getSharedPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
