/*
 * Declares a factory for animation controllers that are driven by progress, start and stop, and
 * that report indexes through a callback.
 */
package app.interaction;

import android.content.Context;

public interface AnimationProvider {
    AnimationController createController(Context context);

    interface IndexCallback {
        void onIndex(int index);
    }

    interface AnimationController {
        void setProgress(float progress);

        void start();

        void stop();

        void setCallback(IndexCallback callback);
    }
}
