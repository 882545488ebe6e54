/*
 * Shows a sphere built with z up through a unit perspective frustum, textured with a fisheye or
 * flat mesh according to the projection mode. Pinch multiplies the three scale factors within
 * clamps. Drag adds vertical movement to pitch and horizontal movement to roll. updateProjection
 * rebuilds the matrices from these fields.
 */
package app.render.panorama;

import android.content.Context;
import android.opengl.GLES20;

import mesh.SphereZUp;
import render.ProjectionMode;
import render.texture.FisheyeMesh;
import render.texture.FlatMesh;

public class ZoomRenderer extends BaseRenderer {

    public float pitch 			= 0;
    public float yaw			= 0;
    public float roll 			= 0;

	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public float scaleZ = 1.0f;
	public float zoom 			= 1;
	public int rings    = 20;
	public int sectors  = 50;
	public float fov    = 90;


	public ZoomRenderer(Context context, ProjectionMode projectionMode) {
		super(context, projectionMode);

		eyeX 	   			= 0f;
		eyeY 	   			= 0f;
		eyeZ 	   			= 1f;
		nearPlane 			= 1f;
		farPlane  			= 100f;
		
		geometry = new SphereZUp(1f, fov, rings, sectors, false);
		switch (projectionMode) {
		case Fisheye:
			mesh     = new FisheyeMesh(rings, sectors, 1f, 0f, false);
			break;
		case Normal:
		default:
			mesh     = new FlatMesh(sectors, rings);
			break;
		}
	}

	@Override
	public void onScale(float delta) {
		synchronized (matrixStack) {
			scale(delta, delta, delta);
			matrixDirty = true;
		}
	}

	@Override
    public void onDrag(float dx, float dy) {
		synchronized (matrixStack) {
			rotate(dy, 0, dx);
			matrixDirty = true;
		}
    }
	
	@Override
	public void onTap(int x, int y) {
		synchronized (matrixStack) {
			
		}
	}
	
	@Override
	public void updateProjection() {
		int xOffset = 0;
		int yOffset = 0;
		// The square viewport uses the smaller side and is centred with a positive offset: 1920 by
		// 1080 gives a 1080 square with xOffset 420.
		int scale   = Math.min(width, height);
		if (width < height) {
			yOffset = Math.round((height - scale) / 2);
		} else if (height < width) {
			xOffset = Math.round((width - scale) / 2);
		}
		GLES20.glViewport(xOffset, yOffset, scale, scale);

		matrixStack.setFrustum(-1f, 1f, -1f, 1f, nearPlane, farPlane);
		matrixStack.setLookAt(eyeX, eyeY, eyeZ, 0f, 0f, -1f, 0f, 1f, 0f);
		matrixStack.resetModel();
		matrixStack.scale(scaleX, scaleY, scaleZ);
		matrixStack.rotate(pitch, 1f, 0f, 0f);
		matrixStack.rotate(yaw,   0f, 1f, 0f);
		matrixStack.rotate(roll,  0f, 0f, 1f);
	}
    
    public void rotate(float dyaw, float dpitch, float droll) {
    	pitch += dyaw;
        yaw += dpitch;
    	roll += droll;
    	
    	// Only pitch is clamped, to the range -54 to 11 degrees. Yaw and roll grow without limit.
    	if (11f < pitch) pitch = 11f;
    	if (pitch < -54f) pitch = -54f;
    }
    
    /**
     * Each factor is multiplied and then clamped: 9 times 1.2 is 10.8, which is held at 10. The
     * upper bound for z is lower, at 8.1.
     */
    public void scale(float x, float y, float z) {
		scaleX *= x;
		if (scaleX < 0.3f) scaleX = 0.3f;
		if (10f < scaleX) scaleX = 10f;
		
		scaleY *= y;
		if (scaleY < 0.3f) scaleY = 0.3f;
		if (10f < scaleY)  scaleY = 10f;
		
		scaleZ *= z;
		if (scaleZ < 0.3f) scaleZ = 0.3f;
		if (8.1f < scaleZ)  scaleZ = 8.1f;
    }

}
