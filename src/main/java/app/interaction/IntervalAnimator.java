/*
 * Reports the node info to a listener after an interval, and can repeat. start resolves the
 * "interval" config (8000 ms when absent) and the "repeat" flag, then posts message 1001 on the
 * main looper. Each delivery calls the listener and then either reposts with the same interval or
 * clears pending 1001 messages.
 */
package app.interaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

import com.bytedance.adsdk.ugeno.g.c;

import event.AnimationCallback;
import event.NodeInfo;

import binding.TemplateResolver;

import util.WeakHandler;

public class IntervalAnimator implements WeakHandler.MessageCallback {

    public Handler handler = new WeakHandler(Looper.getMainLooper(), this);

    public NodeInfo animationData;
    public Context context;
    public c node;

    public AnimationCallback listener;
    public int intervalMillis;
    public boolean repeat;

    public IntervalAnimator(Context context, NodeInfo data, c node) {
        this.context = context;
        this.animationData = data;
        this.node = node;
    }

    public void start() {
        if (animationData == null) return;
        JSONObject jsonObject = animationData.getConfig();
        String intervalStr = "8000";
        // The default applies only when "interval" is missing. A value that resolves to a
        // non-integer is printed, no message is posted and the listener is never called.
        intervalStr = TemplateResolver.resolve(jsonObject.optString("interval", intervalStr), node.n());
        try {
            intervalMillis = Integer.parseInt(intervalStr);
            repeat = jsonObject.optBoolean("repeat");
            handler.sendEmptyMessageDelayed(1001, intervalMillis);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            if (listener != null) {
                listener.onEvent(animationData, node, node);
            }
            // Once repeat is true, nothing in this class stops the cycle; for example, 8000 gives
            // one listener call every eight seconds.
            if (repeat) {
                handler.sendEmptyMessageDelayed(1001, intervalMillis);
            } else {
                handler.removeMessages(1001);
            }
        }
    }

    public void setListener(AnimationCallback listener) {
        this.listener = listener;
    }
}
