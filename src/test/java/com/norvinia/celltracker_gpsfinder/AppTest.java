package com.norvinia.celltracker_gpsfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import host.Phone;
import standin.WebStandIn;

/** Resets the app's process-wide state, as a new process has it, and does the phone's part. */
public abstract class AppTest {

	Application app;
	ActivityController<Start> startController;

	/**
	 * Static fields outlive a test in the same JVM, so each one the app reads is set back here to
	 * what a fresh process holds.
	 */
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
		Phone.gpsOff();
	}

	Start launchStart() {
		startController = Robolectric.buildActivity(Start.class).setup();
		return startController.get();
	}

	/** A finger lifted at world position (x, y) of the menu's GL view. */
	void tap(Start start, float x, float y) {
		// World coordinates run from -1 to 1 with y up, while pixels run y down. On a 480-wide
		// screen, x 0.5 gives (0.25 + 0.5) × 480 = 360.
		Phone.tap(start.findViewById(R.id.vortexview), (x / 2 + 0.5f) * M.ScreenWidth, (0.5f - y / 2) * M.ScreenHieght);
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Stores a record at a position through the registered AlarmReceiver, as an alarm does. */
	void record(double latitude, double longitude) {
		Phone.gpsAt(latitude, longitude);
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		Phone.idle();
	}

	/** Lets background tasks finish and hand their results to the main thread. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Tries at most 250 times at 20 ms, about 5 s. If done never holds it returns without
		// failing, and the caller's assertion reports it.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			Phone.idle();
		}
	}
}
