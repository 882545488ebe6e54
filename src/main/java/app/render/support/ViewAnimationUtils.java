/*
 * Posts a runnable to run on a view's next animation frame. The compat method only forwards to the
 * direct one.
 */
package app.render.support;

import android.view.View;

public abstract class ViewAnimationUtils {
	
	public static void postOnAnimationCompat(View view, Runnable r) {
        postOnAnimation(view, r);
    }

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}

}
