/*
 * Holds a triangle mesh in direct buffers and draws it with OpenGL ES 1.0, textured once a bitmap
 * has been given. Subclasses set vertices, texture coordinates and indices. loadBitmap only
 * records the bitmap, and the next draw, on the GL thread, uploads it before drawing. Each draw
 * enables the client states and blending it needs and turns them off again afterwards.
 */
package com.norvinia.celltracker_gpsfinder;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured triangle mesh for OpenGL ES 1.0; its bitmap is uploaded on the GL thread at the first
 * draw after loadBitmap.
 */
public class Mesh {

	private FloatBuffer mVertices;
	private FloatBuffer mTexCoords;
	private ShortBuffer mIndices;
	private int mIndexCount;

	private Bitmap mBitmap;
	private boolean mShouldLoadTexture;
	/**
	 * -1 means no GL texture has been created yet; draw stays untextured until one is.
	 */
	private int mTextureId = -1;

	protected void setVertices(float[] vertices) {
		mVertices = floatBuffer(vertices);
	}

	protected void setTextureCoordinates(float[] coords) {
		mTexCoords = floatBuffer(coords);
	}

	protected void setIndices(short[] indices) {
		// Two bytes per index in native order, read directly by glDrawElements; position 0 makes
		// drawing start at the first index.
		ByteBuffer bb = ByteBuffer.allocateDirect(indices.length * 2);
		bb.order(ByteOrder.nativeOrder());
		mIndices = bb.asShortBuffer();
		mIndices.put(indices);
		mIndices.position(0);
		mIndexCount = indices.length;
	}

	public void loadBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mShouldLoadTexture = true;
	}

	public void draw(GL10 gl) {
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertices);

		// The flag is cleared after the upload, so each loadBitmap call leads to one upload.
		if (mShouldLoadTexture) {
			loadGLTexture(gl);
			mShouldLoadTexture = false;
		}
		boolean textured = mTextureId != -1 && mTexCoords != null;
		if (textured) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
		}

		gl.glDrawElements(GL10.GL_TRIANGLES, mIndexCount, GL10.GL_UNSIGNED_SHORT, mIndices);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		if (textured) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
	}

	private void loadGLTexture(GL10 gl) {
		// A later bitmap reuses the same texture id, replacing its image instead of creating a new
		// texture.
		if (mTextureId == -1) {
			int[] textures = new int[1];
			gl.glGenTextures(1, textures, 0);
			mTextureId = textures[0];
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
	}

	private static FloatBuffer floatBuffer(float[] values) {
		// Four bytes per float, so a 12-value vertex array takes 48 bytes.
		ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(values);
		fb.position(0);
		return fb;
	}
}
