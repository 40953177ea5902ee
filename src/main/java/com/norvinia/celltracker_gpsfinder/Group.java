/*
 * Draws a menu screen and an exit screen from textures held by the renderer, and turns touch
 * releases on them into actions. Touch pixels are converted to world coordinates from -1 to 1,
 * then box-tested against each button centre. The current screen lives in the static M.GameScreen,
 * flags in Constant, and the host activity in GameRenderer.mStart, so all three are shared with
 * the rest of the app. The location toggle schedules, and its other paths cancel, a repeating
 * broadcast to AlarmReceiver with request code 1. Cancelling only works because every path builds
 * the PendingIntent with that same target and code.
 */
package com.norvinia.celltracker_gpsfinder;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.Date;

import javax.microedition.khronos.opengles.GL10;

@SuppressLint("HandlerLeak")
public class Group extends Mesh {

	int x, y, angle;
	GameRenderer mGR = null;
	/**
	 * Offsets that setting() nudges from key presses.
	 */
	float cx, cy;
	int counter = 0, counter1 = 0;
	boolean isFinish = false;
	private static final int REQUEST_SET_LIVE_WALLPAPER = 0;
	Date dt = new Date();
	float scal = 1.0f;

	public Group(GameRenderer _GameRenderer) {
		mGR = _GameRenderer;
	}

	/**
	 * Reads the key code stored on the host activity. Up and down step cy by 0.01, left and right
	 * step cx by 0.001, and any other code leaves both unchanged.
	 */
	void setting() {
		switch (GameRenderer.mStart.change) {
		case KeyEvent.KEYCODE_DPAD_UP:
			cy += 0.01f;
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			cy -= 0.01f;
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			cx -= 0.001f;
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			cx += 0.001f;
			break;
		}
	}

	void DrawGamePlay(GL10 gl) {

	}

	@Override
	public void draw(GL10 gl) {

		// Any screen value other than the two below draws nothing.
		switch (M.GameScreen) {

		// The background is drawn first so the buttons land on top. Six scaled buttons sit in a
		// grid at x ±0.5 and y 0.5, 0 and -0.5. Two of them switch to an "off" texture as
		// Constant.GPS_SERVICE or Constant.isOn change.
		case M.GameSplash:
			DrawTexture(gl, mGR.mTex_MenuBg, 0.0f, 0.0f);

			if (Constant.GPS_SERVICE) {
				DrawTextureS(gl, mGR.mTex_Add[0], -0.5f, 0.5f, scal);
			} else {
				DrawTextureS(gl, mGR.mTex_Off[0], -0.5f, 0.5f, scal);
			}
			DrawTextureS(gl, mGR.mTex_Add[1], 0.5f, 0.5f, scal);

			if (Constant.isOn) {
				DrawTextureS(gl, mGR.mTex_Add[2], -0.5f, 0.0f, scal);
			} else {
				DrawTextureS(gl, mGR.mTex_Off[1], -0.5f, 0.0f, scal);
			}

			DrawTextureS(gl, mGR.mTex_Add[3], 0.5f, 0.0f, scal);
			DrawTextureS(gl, mGR.mTex_Add[4], -0.5f, -0.5f, scal);
			DrawTextureS(gl, mGR.mTex_Setting, 0.5f, -0.5f, scal);
			break;

		case M.GameADD:
			// The large image is centred, with three small buttons along y = -0.9 at x -0.65, 0
			// and 0.65.
			DrawTexture(gl, mGR.mTex_ExitAd, 0.0f, 0.0f);
			DrawTexture(gl, mGR.mAdd_1[0], -0.65f, -0.9f);
			DrawTexture(gl, mGR.mAdd_1[1], 0.00f, -0.9f);
			DrawTexture(gl, mGR.mAdd_1[2], 0.65f, -0.9f);
			break;

		}

	}

	/**
	 * Always returns false, whether or not a button was hit.
	 */
	public boolean TouchEvent(MotionEvent event) {
		switch (M.GameScreen) {

		case M.GameADD:
			// Buttons fire on release, not on press.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Every hit test here uses the half size of mTex_Add[0] plus a 0.05 touch radius.
				// This button goes back to the menu and finishes the host activity.
				if (CircRectsOverlap(-0.65f, -.9f, mGR.mTex_Add[0].width() / 2.0f, mGR.mTex_Add[0].Height() / 2.0f,
						screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
					M.GameScreen = M.GameSplash;
					GameRenderer.mStart.finish();
					break;
				}

				// Returns to the menu without closing the activity.
				if (CircRectsOverlap(0.0, -.9f, mGR.mTex_Add[0].width() / 2.0f, mGR.mTex_Add[0].Height() / 2.0f,
						screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
					M.GameScreen = M.GameSplash;
					break;
				}

				// Opens the store page for this class's package name through ACTION_VIEW.
				if (CircRectsOverlap(0.65f, -.9f, mGR.mTex_Add[0].width() / 2.0f, mGR.mTex_Add[0].Height() / 2.0f,
						screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=" + this.getClass().getPackage().getName()));
					GameRenderer.mStart.startActivity(intent);
					break;

				}

				// Each earlier hit breaks out of the switch, so a tap on a bottom button never
				// also reaches this centred-image test.
				if (CircRectsOverlap(0, 0, mGR.mTex_ExitAd.width() / 2.0f, mGR.mTex_ExitAd.Height() / 2.0f,
						screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {

					// Uses the online link only when both the loaded image and its bitmap exist;
					// every other case falls back to the offline link.
					if (Constant.mExitLoadImage != null) {
						if (Constant.mExitLoadImage.bitmap != null) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(Constant.link.get(1)));
							GameRenderer.mStart.startActivity(intent);
						} else {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(Constant.OFFLINE_EXIT_LINK));
							GameRenderer.mStart.startActivity(intent);

						}
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(Constant.OFFLINE_EXIT_LINK));
						GameRenderer.mStart.startActivity(intent);
					}
				}

			}

			break;

		case M.GameSplash:

			if (event.getAction() == MotionEvent.ACTION_UP) {

				// If a location can't be obtained, the settings prompt is shown and the flag is
				// forced off; otherwise the flag flips. The alarm is then started or cancelled to
				// match the new value.
				if (CircRectsOverlap(-0.5f, 0.5f, mGR.mTex_Add[0].width() / 2.0f, mGR.mTex_Add[0].Height() / 2.0f,
						screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {

					GPSTracker mGPS = new GPSTracker(GameRenderer.mStart);

					if (!mGPS.canGetLocation()) {
						mGPS.showSettingsAlert();
						Constant.GPS_SERVICE = false;
					} else if (Constant.GPS_SERVICE) {
						Constant.GPS_SERVICE = false;
					} else {
						Constant.GPS_SERVICE = true;
					}
					if (Constant.GPS_SERVICE) {

						onEvent();

						Toast.makeText(GameRenderer.mStart, "Location Update On", Toast.LENGTH_LONG).show();
					} else {

						// Rebuilds the same target class and request code 1 that onEvent used, so
						// the alarm manager matches and cancels that alarm.
						Intent myIntent = new Intent(GameRenderer.mStart, AlarmReceiver.class);
						PendingIntent pendingIntent = PendingIntent.getBroadcast(GameRenderer.mStart.getBaseContext(), 1, myIntent, 0);
						AlarmManager alarmManager = (AlarmManager) GameRenderer.mStart.getSystemService(Context.ALARM_SERVICE);
						alarmManager.cancel(pendingIntent);
						Toast.makeText(GameRenderer.mStart, "Location Update Off", Toast.LENGTH_LONG).show();

					}

				}

				// The menu tests don't break, so every test is checked on each release.
				if (CircRectsOverlap(0.5f, 0.5f, mGR.mTex_Add[0].width() / 2.0f, mGR.mTex_Add[0].Height() / 2.0f, screen2worldX(event.getX()),
						screen2worldY(event.getY()), 0.05f)) {

					// Opens the history list only when at least one record exists; both paths
					// request an interstitial.
					if (M.TOTAL_RECORD != 0) {

						Intent myIntent = new Intent(GameRenderer.mStart, MainListView.class);
						GameRenderer.mStart.startActivity(myIntent);

						GameRenderer.mStart.loadAdInterstital();
					} else {

						GameRenderer.mStart.NoRecord();
						GameRenderer.mStart.loadAdInterstital();

					}

				}

				if (CircRectsOverlap(-0.5f, 0.0f, mGR.mTex_Add[0].width() / 2.0f, mGR.mTex_Add[0].Height() / 2.0f,
						screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
					Intent myIntent = new Intent(GameRenderer.mStart, GooglePlaceActivity.class);
					GameRenderer.mStart.startActivity(myIntent);
					GameRenderer.mStart.loadAdInterstital();

				}

				if (CircRectsOverlap(0.5f, 0.0f, mGR.mTex_Add[0].width() / 2.0f, mGR.mTex_Add[0].Height() / 2.0f, screen2worldX(event.getX()),
						screen2worldY(event.getY()), 0.05f)) {
					Intent myIntent = new Intent(GameRenderer.mStart, AddresscodeLocation.class);
					GameRenderer.mStart.startActivity(myIntent);
					GameRenderer.mStart.loadAdInterstital();
				}

				// Opens an external page through ACTION_VIEW.
				if (CircRectsOverlap(-0.5f, -0.5f, mGR.mTex_Add[0].width() / 2.0f, mGR.mTex_Add[0].Height() / 2.0f,
						screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=example%20developer&hl=en"));
					GameRenderer.mStart.startActivity(intent);

				}

				if (CircRectsOverlap(0.5f, -0.5f, mGR.mTex_Add[0].width() / 2.0f, mGR.mTex_Add[0].Height() / 2.0f,
						screen2worldX(event.getX()), screen2worldY(event.getY()), 0.05f)) {
					Intent myIntent = new Intent(GameRenderer.mStart, AndroidSpinnerExampleActivity.class);
					GameRenderer.mStart.startActivity(myIntent);
					GameRenderer.mStart.loadAdInterstital();

				}

			}
			break;
		}

		return false;
	}

	/**
	 * Same cancel as the one in TouchEvent, so its PendingIntent matches the alarm set in onEvent.
	 */
	public void offEven() {
		Intent myIntent = new Intent(GameRenderer.mStart, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(GameRenderer.mStart.getBaseContext(), 1, myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) GameRenderer.mStart.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * The first broadcast fires at the current wall-clock time and then repeats every
	 * Constant.Value seconds, waking the device. For example, Value 60 gives 60000 ms. Values
	 * above 2147483 overflow the int product.
	 */
	public void onEvent() {
		AlarmManager service = (AlarmManager) GameRenderer.mStart.getSystemService(Context.ALARM_SERVICE);

		// repeat interval in milliseconds
		int j = (Constant.Value) * 1000;
		Intent intent = new Intent(GameRenderer.mStart, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(GameRenderer.mStart, 1, intent, 0);
		service.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), j, pendingIntent);

	}

	public void shareToFriends() {

	}

	/**
	 * Thin wrappers that pass position, angle or scale on to the texture's own draw calls.
	 */
	void DrawTexture(GL10 gl, SimplePlane Tex, float x, float y) {
		Tex.drawPos(gl, x, y);
	}

	void DrawTextureR(GL10 gl, SimplePlane Tex, float x, float y, float angle) {
		Tex.drawRotet(gl, angle, x, y);
	}

	void DrawTextureS(GL10 gl, SimplePlane Tex, float x, float y, float Scal) {
		Tex.drawScal(gl, x, y, Scal);
	}

	/**
	 * Treats the touch circle as its bounding square by widening the box by the radius on each
	 * axis, so taps near the corners also count. Example: a button at (0.5, 0.5) with half width
	 * 0.2 and a touch at (0.74, 0.5) gives |0.24| ≤ 0.25, which is a hit.
	 */
	boolean CircRectsOverlap(double CRX, double CRY, double CRDX, double CRDY, double centerX, double centerY, double radius) {

		if ((Math.abs(centerX - CRX) <= (CRDX + radius)) && (Math.abs(centerY - CRY) <= (CRDY + radius))) {
			return true;
		}
		return false;
	}

	/**
	 * Maps pixel 0 to -1 and ScreenWidth to +1. With a width of 480, x 360 gives (0.75 - 0.5) * 2
	 * = 0.5.
	 */
	float screen2worldX(float screenX) {
		return ((screenX / M.ScreenWidth) - 0.5f) * 2;
	}

	/**
	 * Flips the axis so the top edge is +1. With a height of 800, y 200 gives (0.25 - 0.5) * -2 =
	 * 0.5.
	 */
	float screen2worldY(float screenY) {
		return ((screenY / M.ScreenHieght) - 0.5f) * (-2);
	}

	/**
	 * Each rectangle is a corner plus a size. The strict comparisons mean that rectangles which
	 * only share an edge don't intersect.
	 */
	boolean Rect2RectIntersection(float aX, float aY, float aWidth, float aHeight, float bX, float bY, float bWidth, float bHeight) {

		return ((((aX + aWidth) > bX) && ((aY + aHeight) > bY)) && (((bX + bWidth) > aX) && ((bY + bHeight) > aY)));
	}

	@SuppressLint("FloatMath")
	boolean CirCir(double cx1, double cy1, double r1, double cx2, double cy2, double r2) {
		float bVectMag = (float) Math.sqrt((cx1 - cx2) * (cx1 - cx2) + (cy1 - cy2) * (cy1 - cy2));
		if (bVectMag < r1 + r2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the vector's angle in radians. A zero x is handled first so there is no division by
	 * zero. Negative x adds PI, so (-1, 1) gives -PI/4 + PI = 3PI/4, and results range from -PI/2
	 * up to 3PI/2.
	 */
	double GetAngle(double aX, double aY) {

		if (aX == 0) {
			if (aY >= 0) {
				return (+Math.PI / 2);
			}
			return (-Math.PI / 2);
		}
		if (aX > 0) {
			return Math.atan((aY / aX));
		}
		return Math.atan((aY / aX)) + Math.PI;
	}

}
