/*
 * Builds a sphere geometry from fixed ring, sector and fov values and leaves every gesture and
 * projection hook empty, so input never changes what it shows.
 */
package app.render.panorama;

import android.content.Context;

import mesh.Sphere;
import render.ProjectionMode;

public class StaticRenderer extends BaseRenderer {

	public float zoom 			= 1;
	public int rings    = 20;
	public int sectors  = 50;
	public float fov    = 90;


	public StaticRenderer(Context context, ProjectionMode projectionMode) {
		super(context, projectionMode);
		
		geometry = new Sphere(1f, fov, rings, sectors, false);
	}

	@Override
	public void onScale(float delta) {
	}

	@Override
    public void onDrag(float dx, float dy) {
    }
	
	@Override
	public void onTap(int x, int y) {
	}
	
	@Override
	public void updateProjection() {
	}
    

}
