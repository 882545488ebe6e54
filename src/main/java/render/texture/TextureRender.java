package render.texture;

import android.content.Context;

/** A texture source that renders frames delivered from outside (decoder output, YUV planes). */
public abstract class TextureRender extends TextureSource {
    public TextureRender(Context context) {
        super(context);
    }
}
