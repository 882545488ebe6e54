/*
 * Draws a disc shape through a perspective frustum with a flattened z axis, textured with a
 * fisheye planet mesh or a flat mesh. Pinch sets zoom between 1 and 10 and derives yaw and pitch
 * limits from it. Drag adds to pitch and yaw through rotate, which clamps every angle to those
 * limits. Until onScale first runs, all limits are zero, so drags leave the view unchanged.
 * Nothing here moves the roll limits away from zero.
 */
package app.render.panorama;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import mesh.Disc;
import render.ProjectionMode;
import render.texture.FisheyePlanetMesh;
import render.texture.FlatMesh;

public class PlanetRenderer extends BaseRenderer {

    public float pitch 			= 0;
    public float yaw			= 0;
    public float roll 			= 0;
    
    public float zoom 			= 1;
    public float minPitch = 0f;
    public float maxPitch = 0f;
    public float minYaw = 0f;
    public float maxYaw = 0f;
    public float minRoll = 0f;
    public float maxRoll = 0f;
    
    public float innerRadius = 2f;
    public float innerWidth = 2f;
    public float innerHeight = 2f;
    
    public float imageRadius = 1f;
    public float meshFov     = 180f;

    public float imageWidth = 2f;
    public float planetFactor = 0.8f;
    public float fisheyeFov  = 40f;
	public int rings    = 20;
	public int sectors  = 20;
	public int segments    = 4;


	public PlanetRenderer(Context context, ProjectionMode projectionMode) {
		super(context, projectionMode);

		eyeX 	   = 0f;	
		eyeY 	   = 0f;
		eyeZ 	   = 1f;
		nearPlane  = 1f;
		farPlane   = 100f;
		
		switch (projectionMode) {
		case Fisheye:
			float mesh_radius   = 0.753858f;
			float mesh_top      = 0.42477f;
			float mesh_left     = 0.069089f;
			float mesh_border   = 0.16705f;
			mesh = new FisheyePlanetMesh(rings, sectors, fisheyeFov, segments, mesh_radius, mesh_top, mesh_left, mesh_border
					, 0.05f);
			break;
		case Normal:
			mesh     = new FlatMesh(rings, sectors);
			break;
		default:
			mesh     = new FlatMesh(rings, sectors);
			break;
		}
		geometry = new Disc(imageRadius, imageWidth, rings, sectors, meshFov, segments);
		spareFloat = 1f;
		
	}

	@Override
	public void onScale(float delta) {
		synchronized (matrixStack) {
			zoom *= delta;
			Log.d("", "handleScale: "+ zoom);
			if (zoom < 1f) {
				zoom = 1f;
			} else if (10f < zoom) {
				zoom = 10f;
			}
			// yaw limits in degrees for the current zoom
			double root = Math.sqrt(zoom*2*zoom*imageRadius*imageRadius-1);
			// With imageRadius 1, zoom 1 gives root 1 and a limit of 0 degrees. Zoom 2 gives root
			// sqrt(7), about 2.646, and a limit of about 24.3 degrees.
			maxYaw = (float)(Math.atan2(root - 1, root + 1) / Math.PI * 180);
			minYaw = -maxYaw;
			// pitch limits in degrees for the current zoom
			double fullRad = Math.atan2(imageWidth/2, imageRadius*planetFactor);
			// The second angle equals fullRad at zoom 1, so the limit is 0 there. At zoom 2 it is
			// about 51.3 - 42.1 = 9.3 degrees.
			maxPitch      = (float)((fullRad - Math.atan2(imageWidth/2/(imageRadius*planetFactor+1)
					, zoom*planetFactor*imageRadius/(zoom*planetFactor*imageRadius+1))) / Math.PI * 180);
			minPitch      = -maxPitch;
			// A zero rotation re-clamps the current angles, pulling them back inside the narrower
			// limits after a zoom out.
			rotate(0, 0, 0);
			matrixDirty = true;
		}
	}

	@Override
    public void onDrag(float dx, float dy) {
		synchronized (matrixStack) {
			rotate(dy, dx, 0);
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
		// Unlike the cylinder renderers, the square viewport uses the smaller side and is centred
		// with a positive offset: 1080 by 1920 gives a 1080 square with yOffset 420.
		int scale   = Math.min(width, height);
		if (width < height) {
			yOffset = Math.round((height - scale) / 2);
		} else if (height < width) {
			xOffset = Math.round((width - scale) / 2);
		}
		GLES20.glViewport(xOffset, yOffset, scale, scale);

		// With the defaults, top is 1 / (1 + 0.8), about 0.556, so the vertical view is narrower
		// than the horizontal ±1.
		float top = imageWidth/2*nearPlane/(eyeZ + imageRadius*planetFactor);

		matrixStack.setFrustum(-1f, 1f, -top, top, nearPlane, farPlane);
		matrixStack.setLookAt(eyeX, eyeY, eyeZ, 0f, 0f, -1f, 0f, 1f, 0f);

		matrixStack.resetModel();
		matrixStack.scale(zoom, zoom, zoom);
		matrixStack.rotate(pitch, 1f, 0f, 0f);
		matrixStack.rotate(yaw,   0f, 1f, 0f);
		matrixStack.rotate(roll,  0f, 0f, 1f);
		// Applied last, so vertices are flattened along z by planetFactor before they are rotated
		// and zoomed.
		matrixStack.scale(1f, 1f, planetFactor);
	}
    
    public void rotate(float dyaw, float dpitch, float droll) {
    	pitch += dyaw;
        yaw += dpitch;
    	roll += droll;
    	
    	if (pitch < minPitch) {
    		pitch = minPitch;
    	} else if (maxPitch < pitch) {
    		pitch = maxPitch;
    	}
    	
    	if (yaw < minYaw) {
    		yaw = minYaw;
    	} else if (maxYaw < yaw) {
    		yaw = maxYaw;
    	}
    	
    	if (roll < minRoll) {
    		roll = minRoll;
    	} else if (maxRoll < roll) {
    		roll = maxRoll;
    	}
    }
    
    

}
