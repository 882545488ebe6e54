/*
 * Shows at most one blue "Reload" text button, wired to the caller's click listener, and tracks it
 * with the static overlayShown flag shared by every activity. hideReloadButton clears the flag, so
 * the next show builds a fresh button.
 */
package com.zenmerel.rn;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * 重新加载 RN 覆盖层
 */
public class ReloadButtonOverlay {
    public static boolean overlayShown;

    public static void showReloadButton(Activity activity, View.OnClickListener listener) {
        // While the flag is set, later calls return at once and their listeners are never
        // attached.
        if (overlayShown) {
            return;
        }

        TextView reloadButton = new TextView(activity);
        reloadButton.setBackgroundColor(Color.BLUE);
        reloadButton.setText("Reload");
        reloadButton.setPadding(30, 30, 30, 30);
        reloadButton.setOnClickListener(listener);

        c4.d_2.e(activity.getApplicationContext())
                .c(reloadButton)
                .d(100)
                .e(1, 0.3f)
                .b(true)
                .a();

        // The flag is set only after the chained call returns, so if that call throws, the next
        // show tries again.
        overlayShown = true;
    }

    public static void hideReloadButton() {
        overlayShown = false;
        c4.d_2.c();
    }
}
