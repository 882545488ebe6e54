/*
 * Keeps model, view and projection matrices as column-major float[16] arrays for
 * android.opengl.Matrix and combines them into a model-view-projection matrix. The constructor
 * sets all three to identity, and the transform calls then edit the model matrix in place.
 */
package render.gl;

import android.opengl.Matrix;

public class MatrixHelper {
	public float[] modelMatrix = new float[16];

	public float[] projectionMatrix = new float[16];

	public float[] viewMatrix = new float[16];

	public float[] mvpMatrix = new float[16];

	public float[][] matrixStack = new float[10][16];

	public int stackIndex = -1;

	public MatrixHelper() {
		reset();
	}

	/**
	 * Computes projection × view × model into mvpMatrix and returns that same array, so a later
	 * call overwrites the result that earlier callers hold.
	 */
	public float[] getMvpMatrix() {
		float[] viewModel = new float[16];
		Matrix.multiplyMM(viewModel, 0, viewMatrix, 0, modelMatrix, 0);
		Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModel, 0);
		return mvpMatrix;
	}

	/**
	 * Replaces the projection outright rather than combining it with the current one.
	 */
	public void setOrtho(float left, float right, float bottom, float top, float near, float far) {
		Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);
	}

	public void setFrustum(float left, float right, float bottom, float top, float near, float far) {
		Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);
	}

	public void reset() {
		resetModel();
		resetView();
		resetProjection();
	}

	public void resetModel() {
		Matrix.setIdentityM(modelMatrix, 0);
	}

	public void resetProjection() {
		Matrix.setIdentityM(projectionMatrix, 0);
	}

	public void resetView() {
		Matrix.setIdentityM(viewMatrix, 0);
	}

	/**
	 * Rotate, scale and translate post-multiply modelMatrix, so the transform called last is
	 * applied to vertices first.
	 */
	public void rotate(float degree, float x, float y, float z) {
		Matrix.rotateM(modelMatrix, 0, degree, x, y, z);
	}

	public void scale(float x, float y, float z) {
		Matrix.scaleM(modelMatrix, 0, x, y, z);
	}

	public void setLookAt(float eyeX, float eyeY, float eyeZ,
						  float lookX, float lookY, float lookZ,
						  float upX, float upY, float upZ) {
		Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(modelMatrix, 0, x, y, z);
	}
}
