/*
 * Maps each render source to factory methods that build a fisheye-projection RenderPlane and a
 * normal-projection RenderPlane for a given view type. The constants differ only in the surface
 * type they pick. The local photo uses an image texture for its normal plane, and the YUV preview
 * uses a YUV texture for both planes. Every other choice is a surface texture.
 */
package app.render.support;

import render.ProjectionMode;
import render.RenderViewType;
import render.SurfaceType;
import render.RenderPlane;

public enum RenderMode {
	/**
	 * The photo's fisheye plane still uses a surface texture, unlike its normal plane.
	 */
	RENDER_LOCAL_PHOTO(){
		@Override
		public RenderPlane createFish(RenderViewType type) {
			return new RenderPlane(SurfaceType.SurfaceTexture, ProjectionMode.Fisheye , type);
		}
		@Override
		public RenderPlane createPlane(RenderViewType type) {
			return new RenderPlane(SurfaceType.ImageTexture, ProjectionMode.Normal , type);
		}
	},
	RENDER_LOCAL_VIDEO(){
		@Override
		public RenderPlane createFish(RenderViewType type) {
			return new RenderPlane(SurfaceType.SurfaceTexture, ProjectionMode.Fisheye , type);
		}
		@Override
		public RenderPlane createPlane(RenderViewType type) {
			return new RenderPlane(SurfaceType.SurfaceTexture, ProjectionMode.Normal , type);
		}
	},
	RENDER_PREVIEW_VIDEO_HARD(){
		@Override
		public RenderPlane createFish(RenderViewType type) {
			return new RenderPlane(SurfaceType.SurfaceTexture, ProjectionMode.Fisheye , type);
		}
		@Override
		public RenderPlane createPlane(RenderViewType type) {
			return new RenderPlane(SurfaceType.SurfaceTexture, ProjectionMode.Normal , type);
		}
	},
	RENDER_PREVIEW_VIDEO_SOFT(){
		@Override
		public RenderPlane createFish(RenderViewType type) {
			return new RenderPlane(SurfaceType.SurfaceTexture, ProjectionMode.Fisheye , type);
		}
		@Override
		public RenderPlane createPlane(RenderViewType type) {
			return new RenderPlane(SurfaceType.SurfaceTexture, ProjectionMode.Normal , type);
		}
	},
	/**
	 * This is the only mode whose planes both read from a YUV texture.
	 */
	RENDER_PREVIEW_VIDEO_YUV(){
		@Override
		public RenderPlane createFish(RenderViewType type) {
			return new RenderPlane(SurfaceType.YUVTexture, ProjectionMode.Fisheye , type);
		}
		@Override
		public RenderPlane createPlane(RenderViewType type) {
			return new RenderPlane(SurfaceType.YUVTexture, ProjectionMode.Normal , type);
		}
	},
	RENDER_PREVIEW_VIDEO_SURFACE(){
		@Override
		public RenderPlane createFish(RenderViewType type) {
			return new RenderPlane(SurfaceType.SurfaceTexture, ProjectionMode.Fisheye , type);
		}
		@Override
		public RenderPlane createPlane(RenderViewType type) {
			return new RenderPlane(SurfaceType.SurfaceTexture, ProjectionMode.Normal , type);
		}
	};
	
	private RenderMode() {
		
	}

	abstract public RenderPlane createFish(RenderViewType type);
	abstract public RenderPlane createPlane(RenderViewType type);
	
	/**
	 * Builds a new array on each call holding all six constants in declaration order, so a caller
	 * may change it without affecting other callers.
	 */
	public static RenderMode[] getPreviewModes() {
		final RenderMode[] modes =	{ 
				RENDER_LOCAL_PHOTO
				, RENDER_LOCAL_VIDEO
				, RENDER_PREVIEW_VIDEO_HARD
				, RENDER_PREVIEW_VIDEO_SOFT
				, RENDER_PREVIEW_VIDEO_YUV
				, RENDER_PREVIEW_VIDEO_SURFACE
				}; 
		return modes;
	}
	
}
