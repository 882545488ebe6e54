/*
 * Creates the Handler for a layer, given whether that layer is a mask.
 */
package render.handler;

import render.model.Layer;

public interface HandlerFactory {
    Handler create(Layer layer, boolean isMask);
}
