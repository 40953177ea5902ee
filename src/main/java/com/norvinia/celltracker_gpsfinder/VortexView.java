package com.norvinia.celltracker_gpsfinder;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The GL view of layout game; it hands every touch to the renderer's Group on the UI thread.
 */
public class VortexView extends GLSurfaceView {

	GameRenderer mRenderer;

	public VortexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showRenderer(GameRenderer renderer) {
		mRenderer = renderer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches before showRenderer are dropped, though still taken.
		if (mRenderer != null) {
			mRenderer.root.TouchEvent(event);
		}
		// Keeps the gesture, so the release that fires a button reaches this view.
		return true;
	}
}
