/*
 * Decides whether a finished touch gesture was a tap or a swipe long enough in the configured
 * direction, and reports the matching node info to a listener. The constructors read
 * "slideThreshold" and "slideDirection" from the animation config. onTouch records the down point,
 * then on release or cancel tests for a tap first and the threshold second, clearing the down
 * point after each decision.
 */
package app.interaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.g.c;

import event.AnimationCallback;
import event.NodeInfo;

import util.DensityUtils;

public class SwipeDetector {

    public Context context;
    public NodeInfo animationData;
    public NodeInfo clickData;
    /**
     * Float.MIN_VALUE means that no down point is recorded; the cancel branch tests for it.
     */
    public float downX = Float.MIN_VALUE;
    public float downY = Float.MIN_VALUE;
    /**
     * Zero makes any non-tap release fire the animation event without measuring distance, provided
     * a listener is set.
     */
    public int slideThreshold = 0;
    public String slideDirection;
    public boolean hasClickTarget;

    public SwipeDetector(Context context, NodeInfo data, boolean hasClickTarget) {
        this.context = context;
        this.animationData = data;
        this.hasClickTarget = hasClickTarget;
        readConfig();
    }

    public SwipeDetector(Context context, NodeInfo data, NodeInfo clickNodeInfo, boolean hasClickTarget) {
        this.context = context;
        this.animationData = data;
        this.clickData = clickNodeInfo;
        this.hasClickTarget = hasClickTarget;
        readConfig();
    }

    /**
     * With null animationData the threshold stays 0 and the direction stays null, and a null
     * direction falls to the straight-line distance case.
     */
    public final void readConfig() {
        if (animationData == null) return;
        slideThreshold = animationData.getConfig().optInt("slideThreshold");
        slideDirection = animationData.getConfig().optString("slideDirection");
    }

    public void resetDown() {
        downX = Float.MIN_VALUE;
        downY = Float.MIN_VALUE;
    }

    public boolean onTouch(AnimationCallback listener, c node, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 只有取消事件要求已记录按下坐标
                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        && (downX == Float.MIN_VALUE || downY == Float.MIN_VALUE)) {
                    return false;
                }
                float offsetX = event.getX();
                float offsetY = event.getY();
                // A tap is a release within 10 px of the down point on both axes. It reports
                // clickData, which is null when the three-argument constructor was used.
                if (hasClickTarget && Math.abs(offsetX - downX) <= 10f && Math.abs(offsetY - downY) <= 10f && listener != null) {
                    resetDown();
                    listener.onEvent(clickData, node, node);
                    return true;
                }
                if (slideThreshold == 0 && listener != null) {
                    resetDown();
                    //没有滑动阈值时直接触发
                    listener.onEvent(animationData, node, node);
                    return true;
                } else {
                    offsetX = offsetX - downX;
                    offsetY = offsetY - downY;
                    // Offsets are converted to dp, so the threshold is a dp value. Moves up or
                    // left give negative offsets, and the sign flips below turn them into positive
                    // distances.
                    int distanceX = DensityUtils.pxToDp(context, offsetX);
                    int distanceY = DensityUtils.pxToDp(context, offsetY);
                    int r;
                    if (TextUtils.equals(slideDirection, "up")) {
                        r = -distanceY;
                    } else if (TextUtils.equals(slideDirection, "down")) {
                        r = distanceY;
                    } else if (TextUtils.equals(slideDirection, "left")) {
                        r = -distanceX;
                    } else if (TextUtils.equals(slideDirection, "right")) {
                        r = distanceX;
                    } else {
                        // Any other or missing direction uses straight-line distance: 30 dp right
                        // and 40 dp up gives 50.
                        r = (int) Math.abs(Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2)));
                    }
                    // Example: direction "up", threshold 50. A 60 dp move up gives r = 60 and
                    // fires the event. A 60 dp move down gives r = -60 and returns false.
                    if (r < slideThreshold) {
                        resetDown();
                        return false;
                    }
                    if (listener != null) {
                        resetDown();
                        listener.onEvent(animationData, node, node);
                        return true;
                    }
                    // With no listener, a long enough swipe only clears the down point and then
                    // returns true.
                    resetDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            default:

                break;
        }
        return true;
    }
}
