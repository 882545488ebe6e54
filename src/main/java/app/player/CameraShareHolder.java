/*
 * Component group that shares one camera player with its components. Each component added gets
 * this holder as its share data, and getShareData returns whichever player setPlayer last stored,
 * or null before the first call.
 */
package app.player;

import com.zenmerel.media.player.ICameraPlayer;
import com.zenmerel.media.player.component.BaseComponent;
import com.zenmerel.media.player.component.CameraViewComponent;
import com.zenmerel.media.player.component.handle.IShareCameraData;

public final class CameraShareHolder extends ComponentGroup implements IShareCameraData {
    public ICameraPlayer player;

    public final void setPlayer(ICameraPlayer player) {
        this.player = player;
    }

    public void addCameraComponent(String key, CameraViewComponent component) {
        // A null component skips the share-data link but is still passed to the group.
        if (component != null) {
            component.setShareData(this);
        }

        super.addComponent(key, component);
    }

    @Override
    public void addComponent(String key, BaseComponent component) {
        // The cast means adding any component that is not a CameraViewComponent throws
        // ClassCastException before anything is stored.
        this.addCameraComponent(key, (CameraViewComponent) component);
    }

    @Override
    public ICameraPlayer getShareData() {
        return this.player;
    }

}
