package com.norvinia.celltracker_gpsfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.function.BooleanSupplier;

import standin.WebStandIn;

/** Resets the app's process-wide state, as a new process has it, and does the phone's part. */
public abstract class AppTest {

	Application app;
	ActivityController<Start> startController;

	@Before
	public void resetProcessState() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Constant.isFirst = false;
		Constant.GPS_SERVICE = false;
		Constant.TIME_VALUE = new boolean[] { true, false, false, false, false, false, false, false };
		Constant.Value = 15;
		Constant.link.clear();
		Constant.mExitLoadImage = null;
		Constant.EXIT_URL = WebStandIn.shared().exitUrl();
		Constant.PLACES_URL = WebStandIn.shared().placesUrl();
		M.TOTAL_RECORD = 0;
		M.GameScreen = 0;
		gpsOff();
	}

	Start launchStart() {
		startController = Robolectric.buildActivity(Start.class).setup();
		return startController.get();
	}

	/** A finger lifted at world position (x, y) of the menu's GL view. */
	void tap(Start start, float x, float y) {
		VortexView view = start.findViewById(R.id.vortexview);
		float px = (x / 2 + 0.5f) * M.ScreenWidth, py = (0.5f - y / 2) * M.ScreenHieght;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, px, py, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	void gpsAt(double latitude, double longitude) {
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setLocationEnabled(true);
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	void gpsOff() {
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	/** The phone fires the alarm that the app has set. */
	void fireAlarm() throws Exception {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stores a record at a position through the registered AlarmReceiver, as an alarm does. */
	void record(double latitude, double longitude) {
		gpsAt(latitude, longitude);
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background tasks finish and hand their results to the main thread. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
