/*
 * Static shortcuts to the TrackingService singleton for switching tracking on or off, checking it
 * and sending events, each call taking a context.
 */
package app.stats;

import android.content.Context;

import tracking.TrackingService;

import org.json.JSONObject;

import callbacks.SendCallback;

public abstract class StatsFacade {
    public static void setTracking(Context ctx, boolean enabled) {
        TrackingService.getInstance().setTracking(ctx, enabled);
    }

    public static boolean isTracking(Context ctx) {
        return TrackingService.getInstance().isTracking(ctx);
    }

    public static void sendEvent(Context ctx, String category, String action, JSONObject extras, SendCallback fun) {
        TrackingService.getInstance().sendEvent(ctx, category, action, extras, fun);
    }

    public static void sendEventNoData(Context ctx, String category, String action, SendCallback sendCallback) {
        // Sends the event with null extras; the callback is passed on unchanged.
        sendEvent(ctx, category, action, null, sendCallback);
    }
}
