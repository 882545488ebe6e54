/*
 * Checked exception that carries only a message, which may be null.
 */
package app.events;

import org.jetbrains.annotations.Nullable;

public final
class PacketLengthException extends Exception {
    public PacketLengthException(@Nullable String message) {
        super(message);
    }
}
