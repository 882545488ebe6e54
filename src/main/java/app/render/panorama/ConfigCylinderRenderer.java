/*
 * Draws a cylinder whose size and grid come from Profile settings, textured with a fisheye mesh or
 * a flat mesh chosen by the projection mode. Pinch multiplies all three scale factors without
 * limit, and drag adds to pitch and yaw. updateProjection rebuilds every matrix from these fields
 * each time the projection is dirty.
 */
package app.render.panorama;

import android.content.Context;
import android.opengl.GLES20;

import mesh.Cylinder;
import render.ProjectionMode;
import render.gl.Profile;
import render.texture.FisheyeMesh;
import render.texture.FlatMesh;

public class ConfigCylinderRenderer extends BaseRenderer {
    public float pitch = 33f;
    public float yaw = 0f;
    public float roll = 0f;

	public float scaleX = 1f;
	public float scaleY = 1f;
	public float scaleZ = 1f;

	/**
	 * Field initialisers run after the superclass constructor returns, so context is already set
	 * when these Profile lookups run.
	 */
	public float radius = Profile.getFloat(context, "CylinderRadius", 2f);
    public float cylinderHeight = Profile.getFloat(context, "CylinderHeight", 2f);
    public int   rings = Profile.getInt(context, "CylinderRings", 30);
    public int   sectors = Profile.getInt(context, "CylinderSectors", 30);

	public float defaultX;
	public float defaultY;
	
	public ConfigCylinderRenderer(Context c, ProjectionMode type) {
		super(c, type);

		eyeX 	   			= 0f;
		eyeY 	   			= 0f;
		eyeZ 	   			= 8f;
		nearPlane 			= 1f;
		farPlane  			= 100f;
		
		geometry = new Cylinder(radius, cylinderHeight, rings, sectors);
		switch (projectionMode) {
		case Fisheye:
			float scaleProp = Profile.getFloat(context, "FishImageRatio",      1f); 
			float bodyRadius = Profile.getFloat(context, "FishImageRadius",     0.5f);
			float widthOffset = Profile.getFloat(context, "FishImageMarginLeft", 0.0f);
			float heightOffset = Profile.getFloat(context, "FishImageMarginTop",  0.0f);
			float stripWidth = Profile.getFloat(context, "FishImageTrimCenter", 0.05f);
		
			mesh = new FisheyeMesh(rings, sectors
					, scaleProp, bodyRadius, heightOffset, widthOffset, stripWidth, true);
			break;
		case Normal:
		default:
			float imageRatio = Profile.getFloat(context, "ImageRatio", 1f);
			defaultX = Profile.getFloat(context, "defaultX", 1f);
			defaultY = Profile.getFloat(context, "defaultY", 1f);
			mesh   = new FlatMesh(sectors, rings, imageRatio, defaultX, defaultY);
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
			// The first argument of rotate goes to pitch and the second to yaw, so vertical drag
			// tilts and horizontal drag turns, both reversed.
			rotate(-dy, -dx, 0);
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
		// square viewport over the larger side, centred by a negative offset
		int scale   = Math.max(width, height);
		// Integer division runs before rounding. For 1080 by 1920 the side is 1920 and xOffset is
		// (1080 - 1920) / 2 = -420.
		if (width < height) {
			xOffset = Math.round((width - scale) / 2);
		} else if (height < width) {
			yOffset = Math.round((height - scale) / 2);
		}
		GLES20.glViewport(xOffset, yOffset, scale, scale);

		// The viewport is square, so a fixed unit frustum keeps the image undistorted without
		// using aspectRatio.
		matrixStack.setFrustum(-1f, 1f, -1f, 1f, nearPlane, farPlane);
		matrixStack.setLookAt(eyeX, eyeY, eyeZ, 0f, 0f, -1f, 0f, 1f, 0f);
		matrixStack.resetModel();
		// The model transform applies scale, then pitch, yaw and roll. These values build up from
		// gestures and are never reset here.
		matrixStack.scale(scaleX, scaleY, scaleZ);
		matrixStack.rotate(pitch, 1f, 0f, 0f);
		matrixStack.rotate(yaw,   0f, 1f, 0f);
		matrixStack.rotate(roll,  0f, 0f, 1f);
	}
    
    public void rotate(float dyaw, float dpitch, float droll) {
    	pitch += dyaw;
        yaw += dpitch;
    	roll += droll;
    }
    
    /**
     * Multiplies rather than adds, so two pinches of 1.1 give 1.21, and nothing clamps the result.
     */
    public void scale(float x, float y, float z) {
		scaleX *= x;
		scaleY *= y;
		scaleZ *= z;
    }

}
