package com.norvinia.celltracker_gpsfinder;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad centred on its position; SimplePlane(w, h) reaches w and h from the centre, so
 * width() and Height() are 2w and 2h in world units (the screen is 2 x 2).
 */
public class SimplePlane extends Mesh {

	private final float mWidth;
	private final float mHeight;

	public SimplePlane(float width, float height) {
		// SimplePlane(0.5f, 0.25f) gives width() 1 and Height() 0.5: half the screen across and a
		// quarter of it high.
		mWidth = width * 2;
		mHeight = height * 2;
		// Corners in order: bottom left, bottom right, top left, top right.
		setVertices(new float[] { -width, -height, 0, width, -height, 0, -width, height, 0, width, height, 0 });
		// Bitmap rows run top down, so the top of the quad takes texture row 0.
		setTextureCoordinates(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
		// Triangles 0-1-2 and 1-3-2 both wind counter-clockwise, matching the front face that
		// Mesh.draw sets.
		setIndices(new short[] { 0, 1, 2, 1, 3, 2 });
	}

	public float width() {
		return mWidth;
	}

	public float Height() {
		return mHeight;
	}

	public void drawPos(GL10 gl, float x, float y) {
		drawScal(gl, x, y, 1);
	}

	public void drawScal(GL10 gl, float x, float y, float scal) {
		// The matrix is pushed and popped, so the move and scale do not carry over to later draws.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(scal, scal, 1);
		draw(gl);
		gl.glPopMatrix();
	}

	public void drawRotet(GL10 gl, float angle, float x, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		// Rotates by angle degrees about z after the move, so the quad turns about its own centre.
		gl.glRotatef(angle, 0, 0, 1);
		draw(gl);
		gl.glPopMatrix();
	}
}
