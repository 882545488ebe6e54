/*
 * Listener contract for a player: player-event and error listeners each have a register and
 * unregister pair, while prepared, external-render and video-size listeners are set through single
 * setters. Every parameter is marked nullable.
 */
package app.player;

import com.zenmerel.media.player.IPlayer;
import com.zenmerel.media.player.listener.OnErrorEventListener;
import com.zenmerel.media.player.listener.OnExternalRenderListener;
import com.zenmerel.media.player.listener.OnPlayerEventListener;
import com.zenmerel.media.player.listener.OnVideoSizeChangedListener;

import org.jetbrains.annotations.Nullable;

public interface PlayerListenerRegistry {
    void registerOnPlayerEventListener(@Nullable OnPlayerEventListener listener);

    void unRegisterOnPlayerEventListener(@Nullable OnPlayerEventListener listener);

    void registerOnErrorEventListener(@Nullable OnErrorEventListener listener);

    void unRegisterOnErrorEventListener(@Nullable OnErrorEventListener listener);

    void setOnPreparedListener(@Nullable IPlayer.OnPreparedListener listener);

    void setOnExternalRenderListener(@Nullable OnExternalRenderListener listener);

    void setOnVideoSizeChangedListener(@Nullable OnVideoSizeChangedListener listener);
}
