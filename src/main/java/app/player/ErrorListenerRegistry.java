/*
 * Registers a listener, which may be null, for player error events.
 */
package app.player;

import com.zenmerel.media.player.listener.OnErrorEventListener;

import org.jetbrains.annotations.Nullable;

public abstract interface ErrorListenerRegistry {
    void registerOnErrorEventListener(@Nullable OnErrorEventListener listener);
}
