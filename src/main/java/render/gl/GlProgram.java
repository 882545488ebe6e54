/*
 * Holds the source of a vertex and a fragment shader, links them into an OpenGL ES program and
 * wraps the calls made on it. The expected order is link, then use and the location lookups, then
 * release; programId carries the handle between these calls and is reset to 0 on release. The
 * GLES20 calls act on the GL context current on the calling thread.
 */
package render.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.zenmerel.vr.R;

import render.SurfaceType;

public class GlProgram {

	public final String tag;

	/**
	 * Starts at -1 before link, and is 0 after a failed link or after release.
	 */
	public int programId;

	public boolean compiled;

	public boolean inUse;

	public String vertexShader;
	public String fragmentShader;

	public GlProgram(String verShader, String fragShader) {
		tag = this.getClass().getSimpleName();
		programId = -1;
		compiled = false;
		inUse = false;

		vertexShader = verShader;
		fragmentShader = fragShader;
	}

	public GlProgram(Context context, int verShader, int fragShader) {
		this(GlUtil.readRawText(context, verShader), GlUtil.readRawText(context, fragShader));
	}

	/**
	 * YUVTexture and SurfaceTexture get their own raw shader pairs, and every other type falls
	 * back to the image shaders.
	 */
	public static GlProgram createForType(Context context, SurfaceType type) {
		switch (type){
			case YUVTexture:
				return new GlProgram(context, R.raw.vertex_yuv_tex, R.raw.fragment_yuv_tex_bt709);
			case SurfaceTexture:
				return new GlProgram(context, R.raw.vertex_surface_texture, R.raw.fragment_surface_texture);
			default:
				return new GlProgram(context, R.raw.vertex_image, R.raw.fragment_image);
		}
	}

	/**
	 * compiled becomes true only when GlUtil.createProgram returns a nonzero handle.
	 */
	public void link() {
		programId = GlUtil.createProgram(vertexShader, fragmentShader);
		if (programId == 0) {
			return;
		}
		compiled = true;
	}

	public int getAttributeLocation(final String name) {
		Log.i(tag, "getAttributeHandle()#  isUse =" + inUse + "  programId " + programId);
		// Returns -1 when the name is not an active attribute of the program.
		final int loc = GLES20.glGetAttribLocation(programId, name);
		GlUtil.checkGlError("glGetAttribLocation: " + name);
		return loc;
	}

	public int getUniformLocation(final String name) {
		Log.i(tag, "getUniformHandle()#  isUse =" + inUse + "  programId " + programId);
		final int loc = GLES20.glGetUniformLocation(programId, name);
		GlUtil.checkGlError("glGetUniformLocation " + name);
		return loc;
	}

	public boolean isInUse() {
		return inUse;
	}

	public void release() {
		Log.i(tag, "release()#  isUse =" + inUse + "  programId " + programId + " getId()" + Thread.currentThread().getId());
		inUse = false;
		// The check skips deletion for the initial -1 and for a handle already released, so a
		// second release deletes nothing.
		if (programId > 0) {
			GLES20.glDeleteProgram(programId);
			programId = 0;
		}
	}

	public void use() {
		Log.i(tag, "use()#  isUse =" + inUse + "  programId " + programId + " getId()" + Thread.currentThread().getId());
		inUse = true;
		GLES20.glUseProgram(programId);
		GlUtil.checkGlError("glUseProgram");
	}

	@Override
	public String toString() {
		return "GlProgram{" +
				"TAG='" + tag + '\'' +
				", programId=" + programId +
				", isCompiled=" + compiled +
				", isUse=" + inUse +
				", vertexShader='" + vertexShader + '\'' +
				", fragmentShader='" + fragmentShader + '\'' +
				'}';
	}
}
