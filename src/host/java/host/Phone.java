package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;

/** The phone's part, for the host runner and the tests: touches, the GPS and the alarm. */
public final class Phone {

	private Phone() {
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs every task already posted to the main looper.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger put down and lifted at pixel (x, y) of a view. */
	public static void tap(View view, float x, float y) {
		// Down at time 0 and up 10 ms later at the same point; idle then runs whatever the touch
		// posted.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static ShadowLocationManager locations() {
		return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
	}

	/** The GPS on, at a position. */
	public static void gpsAt(double latitude, double longitude) {
		// Location and the GPS provider are turned on before the fix is given, so providers that
		// check them see GPS as on.
		locations().setLocationEnabled(true);
		locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The fix is stamped with the current time, then made both the last known position and an
		// update sent to listeners.
		location.setTime(System.currentTimeMillis());
		locations().setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		locations().simulateLocation(location);
	}

	/** Every location source off. */
	public static void gpsOff() {
		// The network provider is turned off too, since GPSTracker takes either one.
		locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	public static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	/** Fires the alarm that the app has set, as the phone does; false when none is set. */
	public static boolean fireAlarm() throws Exception {
		// Only the next scheduled alarm is fired; its PendingIntent is sent and the main looper
		// idled so its work runs.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		if (alarm == null) {
			return false;
		}
		alarm.operation.send();
		idle();
		return true;
	}
}
