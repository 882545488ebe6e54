package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.render.panorama.BaseRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every view layout builds its fisheye renderer with a texture mesh that gives each vertex of the
 * renderer's geometry one texture coordinate (the panorama renderers read their sizes from
 * res/raw/config).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenderViewTypeTest {

    @Test
    public void everyLayoutHasOneTextureCoordinatePerVertex() {
        Context context = ApplicationProvider.getApplicationContext();
        for (RenderViewType type : RenderViewType.values()) {
            BaseRenderer renderer = type.create(context, ProjectionMode.Fisheye);
            assertNotNull(type.name(), renderer.mesh.textureBuffer);
            assertEquals(type.name(), renderer.geometry.vertexCount * 2, renderer.mesh.textureBuffer.capacity());
        }
    }
}
