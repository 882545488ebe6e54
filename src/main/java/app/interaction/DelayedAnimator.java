/*
 * Runs one configured action after a delay on the main looper. scheduleAnimation resolves the
 * "delay" config value against the node's data and posts message 1001. When that message arrives,
 * an "onAnimation" config builds an animator for the node named by "nodeId" and starts it. Any
 * other type is passed to the listener, so setListener must be called before the delay ends for
 * that path to report anything.
 */
package app.interaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import com.bytedance.adsdk.ugeno.g.c;

import event.AnimationCallback;
import event.AnimatorRunner;
import event.AnimatorSetParser;
import event.NodeInfo;

import binding.TemplateResolver;

import util.WeakHandler;

public class DelayedAnimator implements WeakHandler.MessageCallback {

    public Handler handler = new WeakHandler(Looper.getMainLooper(), this);
    public Context context;
    public NodeInfo animationData;
    public AnimationCallback listener;
    public c node;
    public int delayMillis;

    public DelayedAnimator(Context context, NodeInfo data, c node) {
        this.context = context;
        this.animationData = data;
        this.node = node;
    }

    public void scheduleAnimation() {
        if (animationData == null) return;
        // A delay that does not resolve to an integer is printed and nothing is scheduled, so the
        // action never runs.
        String delayStr = TemplateResolver.resolve(animationData.getConfig().optString("delay"), node.n());
        try {
            delayMillis = Integer.parseInt(delayStr);
            handler.sendEmptyMessageDelayed(1001, delayMillis);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            JSONObject data = animationData.getConfig();
            if (TextUtils.equals(data.optString("type"), "onAnimation")) {
                String animationIdStr = data.optString("nodeId");
                c animationNode = node.c(node).g(animationIdStr);
                JSONObject animatorSetMap = data.optJSONObject("animatorSet");
                AnimatorSetParser animatorSet = AnimatorSetParser.parse(animatorSetMap, animationNode);
                AnimatorRunner widgetAnimator = new AnimatorRunner(animationNode.rl(), animatorSet);
                widgetAnimator.start();
            } else {
                if (listener != null) {
                    listener.onEvent(animationData, node, node);
                }
            }
            // Drops any other pending 1001 message, so if scheduleAnimation was called twice, only
            // the first delivery acts.
            handler.removeMessages(1001);
        }
    }

    public void setListener(AnimationCallback listener) {
        this.listener = listener;
    }
}
