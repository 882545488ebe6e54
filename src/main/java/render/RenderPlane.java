package render;

/**
 * One render setup: the texture source, the projection and the view layout. The getter names are
 * the ones the views call: getWidth() is the projection, getHeight() the layout.
 */
public class RenderPlane {
    private SurfaceType type;
    private final ProjectionMode projectionMode;
    private RenderViewType renderViewType;

    public RenderPlane(SurfaceType type, ProjectionMode projectionMode, RenderViewType renderViewType) {
        this.type = type;
        this.projectionMode = projectionMode;
        this.renderViewType = renderViewType;
    }

    public SurfaceType getType() {
        return type;
    }

    public void setSurfaceType(SurfaceType type) {
        this.type = type;
    }

    public ProjectionMode getWidth() {
        return projectionMode;
    }

    public RenderViewType getHeight() {
        return renderViewType;
    }

    public void setPlaneType(RenderViewType renderViewType) {
        this.renderViewType = renderViewType;
    }

    public RenderViewType getRenderViewType() {
        return renderViewType;
    }

    @Override
    public String toString() {
        return "RenderPlane{" + type + ", " + projectionMode + ", " + renderViewType + "}";
    }
}
