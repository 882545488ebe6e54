// Stand-in for the floating-window helper (FloatWindow, shipped obfuscated as c4.d_2; not served by Maven
// Central). Written from its caller (ReloadButtonOverlay, RN debug only): e(context) starts a window for a
// view (c), x in px (d), y as a fraction of the screen height (e), shown over other apps (b), built and shown (a);
// static c() removes it.
package c4;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class d_2 {
    private static WindowManager shownManager;
    private static View shownView;

    private final Context context;
    private View view;
    private int x;
    private float yFraction;
    private boolean desktopShow;

    private d_2(Context context) {
        this.context = context;
    }

    public static d_2 e(Context context) {
        return new d_2(context);
    }

    public d_2 c(View view) {
        this.view = view;
        return this;
    }

    public d_2 d(int x) {
        this.x = x;
        return this;
    }

    /** y = screen height * fraction (the int selects the screen height, as the caller passes 1). */
    public d_2 e(int screenType, float fraction) {
        this.yFraction = fraction;
        return this;
    }

    public d_2 b(boolean desktopShow) {
        this.desktopShow = desktopShow;
        return this;
    }

    public void a() {
        c();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                desktopShow ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = (int) (context.getResources().getDisplayMetrics().heightPixels * yFraction);
        wm.addView(view, lp);
        shownManager = wm;
        shownView = view;
    }

    public static void c() {
        if (shownManager != null && shownView != null) {
            shownManager.removeView(shownView);
        }
        shownManager = null;
        shownView = null;
    }
}
