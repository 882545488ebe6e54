package render.texture;

/** Told by a texture source that a new frame can be drawn, or that the view was tapped. */
public interface TextureSourceListener {
    void requestTextureUpdate();

    void onTap(int x, int y);
}
