/*
 * Maps each kind of picture source to the texture source that draws it. Each constant overrides
 * create to build its own TextureSource subclass with the given context.
 */
package render;

import android.content.Context;

import render.texture.BitmapTextureSource;
import render.texture.OesTextureRender;
import render.texture.TextureSource;
import render.texture.YuvTextureRender;

/** Where the picture comes from: a bitmap, an external (decoder) texture or I420 planes. */
public enum SurfaceType {
    ImageTexture {
        @Override
        public TextureSource create(Context context) {
            return new BitmapTextureSource(context);
        }
    },
    SurfaceTexture {
        @Override
        public TextureSource create(Context context) {
            return new OesTextureRender(context);
        }
    },
    YUVTexture {
        @Override
        public TextureSource create(Context context) {
            return new YuvTextureRender(context);
        }
    };

    /**
     * Every call builds a new source with new, so a caller keeps the returned instance instead of
     * calling create again for the same surface.
     */
    public abstract TextureSource create(Context context);
}
