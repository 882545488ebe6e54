/*
 * Runs the superclass handling first, then passes only five playback events (progress, finish,
 * play, resume and pause) with their data to c. The switch matches names exactly, and a null name
 * throws NullPointerException.
 */
package video.ugeno;

import android.content.Context;

import com.bytedance.adsdk.ugeno.g.a_2;

/**
 * 视频结果监听回调
 */
public abstract class VideoEventHandler extends a_2 {

    public VideoEventHandler(Context context) {
        super(context);
    }

    @Override
    public void b(String eventName, String eventData) {
        super.b(eventName, eventData);
        switch (eventName) {
            case "onVideoProgress":
            case "onVideoFinish":
            case "onVideoPlay":
            case "onVideoResume":
            case "onVideoPause":
                c(eventName, eventData);
                break;
        }
    }

    @Override
    public void im() {
        super.im();
    }
}
