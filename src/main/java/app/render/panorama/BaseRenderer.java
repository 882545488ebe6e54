/*
 * Holds the state shared by panorama renderers that draw a textured mesh on a shape through a
 * shader program. Gesture and resize calls change state and raise dirty flags while holding a lock
 * on the object they change. draw runs on the GL thread and re-sends only what is dirty, in the
 * order positions, texture coordinates, texture matrix and projection, and then draws geometry.
 * Subclasses must create geometry and mesh and implement updateProjection. bindShaderHandles must
 * run with the program in use before the first draw, so the handles are valid.
 */
package app.render.panorama;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import mesh.Shape;
import render.ProjectionMode;
import render.gl.GlProgram;
import render.gl.MatrixHelper;
import render.texture.MeshBuffer;

public abstract class BaseRenderer {

	public MeshBuffer mesh;
	public Shape geometry;
	
	public ProjectionMode 	projectionMode;
	public float				 aspectRatio;
	
	public int mvpMatrixHandle;
	public int stMatrixHandle;
	public int positionHandle;
	public int textureCoordHandle;
	
	public Context context;
	public GlProgram program;

	public float eyeX, eyeY, eyeZ;
	public float nearPlane;
	public float farPlane;
	public int width, height;

	/**
	 * Also serves as the lock for projection state: size, aspect ratio, matrixDirty, and the
	 * angles and zoom that subclasses change in their gesture handlers.
	 */
	public final MatrixHelper matrixStack;
	
	public float spareFloat;
	public int spareIntA;
	public int spareIntB;
	
	/**
	 * Each flag is guarded by the lock of what it describes: matrixDirty by matrixStack,
	 * vertexDirty by geometry, and textureDirty and meshDirty by mesh.
	 */
	public boolean matrixDirty  = false;
	public boolean vertexDirty  = false;
	public boolean textureDirty = false;
	public boolean meshDirty    = false;
	
	public BaseRenderer(Context context, ProjectionMode projectionMode) {
		this.context 		   = context;
		this.projectionMode   = projectionMode;
        this.matrixStack = new MatrixHelper();
        this.aspectRatio = 1f;  
	}
	
	public void onAttach() {
		
	}
	
	public abstract void onScale(float scale);
	public abstract void onDrag(float dx, float dy);
	public abstract void onTap(int x, int y);
	
    /**
     * Looks up the four shader handles and sends the texture matrix and both vertex streams once.
     * If the program is not in use, it logs and returns, leaving every handle as it was.
     */
    public void bindShaderHandles() {
		Log.i(getClass().getSimpleName(), "init()#  glProgram -> isUse:" + program.isInUse());
		if (!program.isInUse()) {
			Log.e(getClass().getSimpleName(), "init()# error glProgram not use.");
			return;
		}

		mvpMatrixHandle   = program.getUniformLocation	("uMVPMatrix");
		stMatrixHandle    = program.getUniformLocation	("uSTMatrix");   
		GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, mesh.getMatrix(), 0);
		
		positionHandle    = program.getAttributeLocation("aPosition");    	
		geometry.bindPosition(positionHandle);
		
		textureCoordHandle= program.getAttributeLocation("aTextureCoord");
		mesh.bindTextureCoords(textureCoordHandle);
    }	
    
	public void draw(GL10 gl) {
		if (shouldSkipDraw()) return;
		uploadVertices();
		uploadTextureCoords();
		uploadMeshMatrix();
		uploadProjection();
		geometry.draw(gl);
	}
	
	public boolean shouldSkipDraw() {
		return false;
	}

	public void setViewSize(int width, int height) {
		synchronized (matrixStack) {
			this.width = width;
			this.height = height;
			// Float division keeps the fraction, so 1080 by 1920 gives 0.5625. A height of zero
			// gives an infinite or NaN ratio.
			aspectRatio = (width / (float) height);
			matrixDirty = true;
		}
		 
	}
	
	public void onUpdateMesh() {}
	public abstract void updateProjection();

	public void setMeshOffset(float offsetX, float offsetY) {
		synchronized (mesh) {
			mesh.setOffset(offsetX, offsetY);
			textureDirty = true;
		}
	}
	
	public void setProgram(GlProgram program) {
		this.program = program;
	}
	
	/**
	 * updateProjection runs under the same lock as the gesture handlers, so it reads a consistent
	 * size and set of angles before the matrix is uploaded.
	 */
	public void uploadProjection() {
		synchronized (matrixStack) {
			if (matrixDirty) {
				updateProjection();
				GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, matrixStack.getMvpMatrix(), 0);
				matrixDirty = false;
			}
		}
	}

	public void uploadVertices() {
		synchronized (geometry) {
			if (vertexDirty) {
				geometry.bindPosition(positionHandle);
				vertexDirty = false;
			}
		}
	}

	/**
	 * The onUpdateMesh hook runs first, so a subclass can change the mesh before its matrix is
	 * sent.
	 */
	public void uploadMeshMatrix() {
		synchronized (mesh) {
			if (meshDirty) {
				onUpdateMesh();
				GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, mesh.getMatrix(), 0);
				meshDirty = false;
			}
		}
	}

	public void uploadTextureCoords() {
		synchronized (mesh) {
			if (textureDirty) {
				mesh.bindTextureCoords(textureCoordHandle);
				textureDirty = false;
			}
		}
	}
    
    

}
