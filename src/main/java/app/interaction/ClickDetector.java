/*
 * Tells a tap from a drag within one touch gesture. The down point is stored first. Any move of 15
 * px or more from it on either axis marks the gesture as moved. A release within 15 px of the down
 * point, with no earlier move, reports the stored node info to the listener.
 */
package app.interaction;

import android.content.Context;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.g.c;

import event.AnimationCallback;
import event.NodeInfo;

public class ClickDetector {

    public Context context;
    public NodeInfo data;
    public float downX;
    public float downY;

    public boolean moved;

    public ClickDetector(Context context, NodeInfo data) {
        this.context = context;
        this.data = data;
    }

    public boolean onTouch(AnimationCallback listener, c node, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getX();
                float offsetY = event.getY();
                if (Math.abs(offsetX - downX) >= 15f
                        || Math.abs(offsetY - downY) >= 15f
                ) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                break;
            case MotionEvent.ACTION_UP:
                // A drag seen earlier swallows the release: the flag is cleared for the next
                // gesture and false is returned.
                if (moved) {
                    moved = false;
                    return false;
                }
                offsetX = event.getX();
                offsetY = event.getY();
                // Example: down at (100, 100) and up at (110, 116) with no move event gives a y
                // offset of 16, so no click fires, but true is still returned.
                if (Math.abs(offsetX - downX) >= 15f
                        || Math.abs(offsetY - downY) >= 15f
                ) {
                    moved = false;
                } else {
                    if (listener != null)
                        listener.onEvent(data, node, node);
                }
                break;
            default:

                break;
        }
        return true;
    }
}
