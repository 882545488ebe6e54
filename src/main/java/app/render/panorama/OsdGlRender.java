package app.render.panorama;

import android.content.Context;

import mesh.Grid;
import render.ProjectionMode;
import render.texture.FisheyeMesh;
import render.texture.FlatMesh;

/**
 * Flat picture on a full-view grid with an orthographic projection. The OSD position (x, y) and
 * factor psi move and enlarge the sampled window, so the device's on-screen-display watermark can
 * be kept at a given place.
 */
public class OsdGlRender extends BaseRenderer {
	public int rings = 1;
	public int sectors = 1;
	public float zoom = 1f;
	public float osdX;
	public float osdY;
	public float osdScale = 1f;

	public OsdGlRender(Context context, ProjectionMode projectionMode) {
		super(context, projectionMode);
		nearPlane = -1f;
		farPlane = 1f;
		geometry = new Grid(2f, 2f, sectors, rings);
		if (projectionMode == ProjectionMode.Fisheye) {
			mesh = new FisheyeMesh(rings, sectors, 1f, 0.5f, false);
		} else {
			mesh = new FlatMesh(sectors, rings);
		}
	}

	/** Shifts the sampled window by (x, y) and scales it by 1/psi; takes effect on the next frame. */
	public void updateOsdPosition(float x, float y, float psi) {
		synchronized (mesh) {
			osdX = x;
			osdY = y;
			osdScale = psi <= 0f ? 1f : psi;
			android.opengl.Matrix.setIdentityM(mesh.getMatrix(), 0);
			mesh.setOffset(osdX, osdY);
			android.opengl.Matrix.scaleM(mesh.getMatrix(), 0, 1f / osdScale, 1f / osdScale, 1f);
			meshDirty = true;
		}
	}

	@Override
	public void onScale(float scale) {
		synchronized (matrixStack) {
			zoom = Math.max(1f, Math.min(3f, zoom * scale));
			matrixDirty = true;
		}
	}

	@Override
	public void onDrag(float dx, float dy) {
		setMeshOffset(mesh.offsetX + dx, mesh.offsetY + dy);
	}

	@Override
	public void onTap(int x, int y) {
	}

	@Override
	public void updateProjection() {
		matrixStack.setOrtho(-1f, 1f, -1f, 1f, nearPlane, farPlane);
		matrixStack.setLookAt(0f, 0f, 0.5f, 0f, 0f, 0f, 0f, 1f, 0f);
		matrixStack.resetModel();
		matrixStack.scale(zoom, zoom, 1f);
	}
}
