/*
 * Shows a cylinder through an orthographic camera, textured with a fisheye cylinder mesh or a flat
 * mesh depending on the projection mode. Pinch changes zoom, kept between 0.2 and 3, and
 * horizontal drag adds to yaw only. updateProjection fits a band whose width-to-height ratio lies
 * between 0.8 and 2 inside the view. applyViewport then shrinks or grows the GL viewport about
 * that band's centre by zoom.
 */
package app.render.panorama;

import android.content.Context;
import android.opengl.GLES20;

import mesh.Cylinder;
import render.ProjectionMode;
import render.gl.Profile;
import render.texture.FisheyeCylinderMesh;
import render.texture.FlatMesh;

public class CylinderRenderer extends BaseRenderer {
	public float cylinderRadius;
	public float cylinderHeight;
	public int   rings;
	public int   sectors;
	public final int edgeRings;
	public final int edgeSectors;

	public float scaleX = 1;
	public float scaleY = 1;
	public float pitch = 0;
    public float yaw = 0;
    public float roll = 0;
    
    public float zoom = 1;

    public int viewWidth, viewHeight, viewportX, viewportY;
	
    public CylinderRenderer(Context c, ProjectionMode type) {
		super(c, type);
		// The same edge ring and sector counts go to both the geometry and the fisheye mesh.
		edgeRings    = 2;
		edgeSectors  = 8;
		rings   = Profile.getInt(c, "CylinderRings", 30);
		sectors = Profile.getInt(c, "CylinderSectors", 30);
		cylinderHeight  = 2f;
		cylinderRadius  = 5.092958f;
		
		eyeX 	   			= 0f;	
		eyeY 	   			= 0f;
		eyeZ 	   			= 1f;
		nearPlane 			= 1f;
		farPlane  			= 100f;
		
		geometry = new Cylinder(cylinderRadius, cylinderHeight, rings, sectors, edgeRings, edgeSectors);
		
		switch (projectionMode) {
		case Fisheye:
			float mesh_ratio    = Profile.getFloat(c, "FishImageRatio",      1f); 
			float mesh_radius   = Profile.getFloat(c, "FishImageRadius",     0.5f);
			float mesh_top      = Profile.getFloat(c, "FishImageMarginTop",  0.0f);
			float mesh_left     = Profile.getFloat(c, "FishImageMarginLeft", 0.0f);
			float mesh_border   = Profile.getFloat(c, "FishImageTrimCenter", 0.05f);
		
			mesh = new FisheyeCylinderMesh(rings, sectors, edgeRings, edgeSectors
					, mesh_ratio, mesh_radius, mesh_top, mesh_left, mesh_border, true);
			break;
		case Normal:
		default:
			mesh   = new FlatMesh(sectors, rings);
			break;
		}
	}

	@Override
	public void onScale(float delta) {
		synchronized (matrixStack) {
			zoom *= delta;
			float min = 0.2f, max = 3f;
			if (zoom < min) {
				zoom = min;
			} else if (max < zoom) {
				zoom = max;
			}
	    	matrixDirty = true;
		}
	}

	@Override
    public void onDrag(float dx, float dy) {
		synchronized (matrixStack) {
	    	rotate(0, dx, 0);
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
		final float maxAspect = 0.8f;
		final float minAspect = 2f  ;
		float scaleProp = aspectRatio;
		// The aspect ratio is clamped into [0.8, 2]. For 1080 by 1920 the ratio 0.5625 is below
		// 0.8, so the band is 1080 by 1350 and viewportY is (1920 - 1350) / 2 = 285, with integer
		// division before rounding.
		if(aspectRatio < maxAspect)  {
			viewWidth  = width;
			viewHeight = (int)((float) viewWidth / maxAspect);  //height = width/ratio
			viewportX  = 0;
			viewportY  = Math.round((height - viewHeight)/2);
			scaleProp  = maxAspect;
		} else if(minAspect < aspectRatio) {
			viewHeight = height;
			viewWidth  = (int)((float) viewHeight * minAspect);  //width = height * ratio
			viewportX  = Math.round((width - viewWidth)/2);
			viewportY  = 0;
			scaleProp  = minAspect;
		} else {
			viewWidth  = width;
			viewHeight = height;
			viewportX  = 0;
			viewportY  = 0;
		}
		// The ortho width matches the clamped ratio, so the image keeps its proportions within the
		// band.
		matrixStack.setOrtho(-scaleProp, scaleProp, -1, 1, nearPlane, farPlane);
		matrixStack.setLookAt(eyeX, eyeY, eyeZ, 0, 0, -1f, 0f, 1f, 0f);
		// scaleX follows the clamped ratio on every update and is also used for z.
		scaleX = scaleProp;
		scaleY = 1f;
		matrixStack.resetModel();
		matrixStack.scale(scaleX, scaleY, scaleX);
		matrixStack.rotate(pitch, 1f, 0f, 0f);
		matrixStack.rotate(yaw,   0f, 1f, 0f);
		matrixStack.rotate(roll,  0f, 0f, 1f);
		
		applyViewport(zoom);
	}
    
    public void rotate(float dyaw, float dpitch, float droll) {
    	pitch += dyaw;
        yaw += dpitch;
    	roll += droll;
    }

    /**
     * Keeps the centre fixed. With the 1080 by 1350 band and prop 0.5, the offsets are 270 and 338
     * and the viewport is 540 by 675. A prop above 1 gives negative offsets and a viewport larger
     * than the band.
     */
    public void applyViewport(float prop) {
    	final int offsetX = Math.round((viewWidth*(1-prop))/2f);
    	final int offsetY = Math.round((viewHeight*(1-prop))/2f);
    	GLES20.glViewport(viewportX+offsetX, viewportY+offsetY
    		, Math.round(viewWidth*prop), Math.round(viewHeight*prop));
    }

}
