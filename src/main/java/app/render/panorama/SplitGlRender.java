package app.render.panorama;

import android.content.Context;
import android.opengl.Matrix;

import render.ProjectionMode;

/**
 * Flat picture of a two-lens device whose frame holds both images side by side: split mode 0
 * shows the whole frame, 1 the left half, 2 the right half.
 */
public class SplitGlRender extends OsdGlRender {
	public int splitMode;

	public SplitGlRender(Context context, ProjectionMode projectionMode) {
		super(context, projectionMode);
	}

	public void setSplitMode(int splitMode) {
		synchronized (mesh) {
			this.splitMode = splitMode;
			float[] m = mesh.getMatrix();
			Matrix.setIdentityM(m, 0);
			if (splitMode == 1 || splitMode == 2) {
				Matrix.translateM(m, 0, splitMode == 2 ? 0.5f : 0f, 0f, 0f);
				Matrix.scaleM(m, 0, 0.5f, 1f, 1f);
			}
			meshDirty = true;
		}
	}
}
