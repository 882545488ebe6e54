/*
 * Checked exception that carries only a message, which may be null.
 */
package app.events;

import org.jetbrains.annotations.Nullable;

public final
class PacketException extends Exception {
    public PacketException(@Nullable String message) {
        super(message);
    }
}
