/*
 * Handler that declines every object by returning false from handle. Its factory hands the one
 * shared instance to every layer, mask or not.
 */
package render.handler;

import render.model.Layer;

public class NoOpHandler implements Handler {

    public static final NoOpHandler INSTANCE = new NoOpHandler();

    public static final HandlerFactory FACTORY = new NoOpFactory();

    public static HandlerFactory getFactory() {
        return FACTORY;
    }

    @Override
    public boolean handle(Object obj, Callback callback) {
        return false;
    }

    public static class NoOpFactory implements HandlerFactory {
        @Override
        public Handler create(Layer layer, boolean isMask) {
            return INSTANCE;
        }
    }
}
