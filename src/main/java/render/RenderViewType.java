/*
 * Each constant overrides create to build its own renderer from the context and projection, so a
 * caller gets the renderer for a layout by calling create on the chosen constant, with no switch
 * on it.
 */
package render;

import android.content.Context;

import app.render.panorama.BaseRenderer;
import app.render.panorama.CylinderRenderer;
import app.render.panorama.OsdGlRender;
import app.render.panorama.PlanetRenderer;
import app.render.panorama.SplitGlRender;
import app.render.panorama.ZoomRenderer;

/** The view's layout of the picture; each makes its renderer. */
public enum RenderViewType {
    Plane {
        @Override
        public BaseRenderer create(Context context, ProjectionMode mode) {
            return new OsdGlRender(context, mode);
        }
    },
    /**
     * Builds the same OsdGlRender as Plane; here the two layouts differ only by name.
     */
    Plane_OSD {
        @Override
        public BaseRenderer create(Context context, ProjectionMode mode) {
            return new OsdGlRender(context, mode);
        }
    },
    Plane_HORIZONTAL_SPLIT {
        @Override
        public BaseRenderer create(Context context, ProjectionMode mode) {
            return new SplitGlRender(context, mode);
        }
    },
    Cylinder {
        @Override
        public BaseRenderer create(Context context, ProjectionMode mode) {
            return new CylinderRenderer(context, mode);
        }
    },
    Planet {
        @Override
        public BaseRenderer create(Context context, ProjectionMode mode) {
            return new PlanetRenderer(context, mode);
        }
    },
    Zoom {
        @Override
        public BaseRenderer create(Context context, ProjectionMode mode) {
            return new ZoomRenderer(context, mode);
        }
    };

    /**
     * Every call returns a new renderer; nothing is cached, so each caller owns the instance it
     * gets.
     */
    public abstract BaseRenderer create(Context context, ProjectionMode mode);
}
