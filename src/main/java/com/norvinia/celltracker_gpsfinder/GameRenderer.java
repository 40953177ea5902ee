package com.norvinia.celltracker_gpsfinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer that loads its textures once in the constructor and caps the frame rate at about 30
 * frames per second.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	Context mContext;

	// -------------------------------------------------------------------------
	public int change = 0;
	int mState = 0;
	int mSel = -1;
	boolean SCANNER_FINGRE_STATE = true;
	boolean THUMB_IS_TOUCH = false;
	int OPEN_LOCK_COUNTER = 0;
	float LineY = -0.4f;
	int counter = 0;
	boolean isTruePointTouch = false;
	Vibrator mVibrator = null;
	public String First = "";
	public String Sec = "";

	// TEXTURE
	SimplePlane[] mAdd_1;
	SimplePlane mTex_ExitAd;
	SimplePlane mTex_MenuBg;
	SimplePlane[] mTex_Add;
	SimplePlane[] mTex_Off;
	SimplePlane mTex_Setting;

	public static Start mStart;

	// ADVERTISEMENT
	public static Advertisement advertisement;

	long startTime = System.currentTimeMillis();
	final Group root;

	public GameRenderer(Context context) {
		mContext = context;
		// The context must be a Start activity, or this cast throws ClassCastException.
		mStart = ((Start) mContext);
		root = new Group(this);
		init();
	}

	void init() {
		// Any failure while loading leaves the remaining textures null and is silently ignored.
		try {
			mAdd_1 = new SimplePlane[3];

			mAdd_1[0] = add("advertise/yes_bt.png");
			mAdd_1[1] = add("advertise/no_bt.png");
			mAdd_1[2] = add("advertise/rate_bt.png");

			mTex_ExitAd = add("advertise/add0.png");
			mTex_MenuBg = add("menubg.png");

			mTex_Add = new SimplePlane[6];

			mTex_Add[0] = add("add/add0.png");
			mTex_Add[1] = add("add/add1.png");
			mTex_Add[2] = add("add/add2.png");
			mTex_Add[3] = add("add/add3.png");
			mTex_Add[4] = add("add/add4.png");
			mTex_Add[5] = add("add/add5.png");

			mTex_Off = new SimplePlane[2];
			mTex_Off[0] = add("add/add0_1.png");
			mTex_Off[1] = add("add/add2_1.png");
			mTex_Setting = add("setting_icon.png");
		

			mVibrator = (Vibrator) mStart
					.getSystemService(Context.VIBRATOR_SERVICE);

			advertisement = new Advertisement();

			M.GameScreen = M.GameSplash;

		} catch (Exception e) {

		}
	}

	public void LoadAddBitmap() {
		if (Constant.mExitLoadImage != null) {
			if (Constant.mExitLoadImage.bitmap != null) {
				mTex_ExitAd = addBitmap(Constant.mExitLoadImage.bitmap);
				// Reads link index 1, so the list must hold at least two entries whenever the exit
				// bitmap is set.
				Log.d("addd", "" + Constant.link.get(1));
			}
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		root.draw(gl);

		// The exit screen hides the banner and every other screen shows it; the change is posted
		// through the handler so the view is touched on the thread that created it rather than the
		// GL thread.
		if (M.GameScreen == M.GameADD) {
			if (mStart.adView.getVisibility() == View.VISIBLE) {
				try {
					handler.sendEmptyMessage(View.INVISIBLE);
				} catch (Exception e) {

				}
			}
		} else {
			if (mStart.adView.getVisibility() == View.INVISIBLE) {
				try {
					handler.sendEmptyMessage(View.VISIBLE);
				} catch (Exception e) {
				}
			}
		}

		long dt = System.currentTimeMillis() - startTime;
		// Sleeps for whatever remains of a 33 ms frame; a frame that took 10 ms sleeps 23 ms.
		if (dt < 33) {
			try {
				Thread.sleep(33 - dt);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		startTime = System.currentTimeMillis();
	}

	/**
	 * Created with the constructor's thread looper, so visibility changes run on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			mStart.adView.setVisibility(msg.what);
		}
	};

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	public void onAccelerationChanged(float x, float y, float z) {

	}

	public void onShake(float force) {

	}

	SimplePlane add(String ID) {
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);
		try {
			// Sizes are fractions of a 480x800 reference screen; a 240x400 image becomes a 0.5 x
			// 0.5 plane.
			SP = new SimplePlane(b.getWidth() / M.mMaxX,
					b.getHeight() / M.mMaxY);
			SP.loadBitmap(b);
		} catch (Exception e) {
			// A missing asset leaves b null, which throws here, so the method returns null instead
			// of a plane.
			Log.d("----------------=>  " + ID, ID + "   -----------    " + ID);
		}
		return SP;
	}

	SimplePlane add1(String ID) {
		SimplePlane SP = null;
		Bitmap b = LoadImgfromAsset(ID);
		try {
			// Unit-sized plane regardless of the bitmap's dimensions.
			SP = new SimplePlane(1, 1);
			SP.loadBitmap(b);
		} catch (Exception e) {
			Log.d("----------------=>  " + ID, ID + "   -----------    " + ID);
		}
		return SP;
	}

	SimplePlane addBitmap(Bitmap b) {
		SimplePlane SP = null;
		try {
			SP = new SimplePlane(b.getWidth() / M.mMaxX,
					b.getHeight() / M.mMaxY);
			SP.loadBitmap(b);
		} catch (Exception e) {

		}
		return SP;
	}

	Bitmap LoadImgfromAsset(String ID) {
		Bitmap bitmap = null;
		try {
			InputStream in = mContext.getAssets().open(ID);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {

		}

		return bitmap;
	}

	Bitmap resizeImg(Bitmap bitmapOrg, final int newWidth, final int newHeight) {
		float scaleWidth;
		float scaleHeight;

		final int width = bitmapOrg.getWidth();
		final int height = bitmapOrg.getHeight();

		// Independent X and Y factors, so the aspect ratio is not kept.
		scaleWidth = ((float) newWidth) / width;
		scaleHeight = ((float) newHeight) / height;

		final Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		matrix.postRotate(0);
		final Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
				width, height, matrix, true);
		Log.d("resizeImg========", "newWidth [" + newWidth + "] newHeight ["
				+ newHeight + "]");
		return resizedBitmap;
	}

	Bitmap FlipHorizontal(Bitmap bitmapOrg) {
		// create a matrix object
		final Matrix matrix = new Matrix();
		// Mirrors the image left to right.
		matrix.postScale(-1, 1);

		matrix.postRotate(0);
		// recreate the new Bitmap
		final Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
				bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
		return resizedBitmap;
	}

	// ADVERTISEMENT
	public class Advertisement {

		private final Handler adsHandler = new Handler();
		final Runnable showAdsRunnable = new Runnable() {
			@Override
			public void run() {
				showAds();
			}
		};

		public void showAdvertisement() {
			adsHandler.post(showAdsRunnable);
		}

		private void showAds() {
			try {

			} catch (Exception e) {
			}
		}
	}
}
