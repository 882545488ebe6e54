package render.handler;

/** Handles one object for a layer; the callback hears the outcome. */
public interface Handler {
    interface Callback {
        void onHandled(Object obj, boolean handled);
    }

    boolean handle(Object obj, Callback callback);
}
