/*
 * Component group that shares one video player with its components. Each component added gets this
 * holder as its share data, and getShareData returns whichever player setPlayer last stored.
 */
package app.player;

import com.zenmerel.media.player.IPlayer;
import com.zenmerel.media.player.component.BaseComponent;
import com.zenmerel.media.player.component.VideoViewComponent;
import com.zenmerel.media.player.component.handle.IShareVideoData;

public final class VideoShareHolder extends ComponentGroup implements IShareVideoData {
    public IPlayer player;

    public final void setPlayer(IPlayer player) {
        this.player = player;
    }

    public void addVideoComponent(String key, VideoViewComponent component) {
        if (component != null) {
            component.setShareData(this);
        }

        super.addComponent(key, component);
    }

    @Override
    public void addComponent(String key, BaseComponent component) {
        // The cast means a component that is not a VideoViewComponent throws ClassCastException,
        // and nothing is added.
        this.addVideoComponent(key, (VideoViewComponent) component);
    }

    @Override
    public IPlayer getShareData() {
        return this.player;
    }
}
