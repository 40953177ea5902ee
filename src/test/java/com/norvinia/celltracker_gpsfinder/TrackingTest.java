/*
 * Checks location tracking. The menu's top-left tap toggles a repeating alarm aimed at
 * AlarmReceiver, and each alarm stores one record in the "Sagaapps" preferences. The interval
 * chosen on the spinner screen is used by later alarms and kept across a restart. Phone controls
 * whether a position is available and fires alarms.
 */
package com.norvinia.celltracker_gpsfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends AppTest {

	/**
	 * The preferences file holding the record count under "Primary" and each record under keys
	 * that end in its index.
	 */
	SharedPreferences records() {
		return app.getSharedPreferences("Sagaapps", Context.MODE_PRIVATE);
	}

	@Test
	public void trackingButtonSetsAndCancelsTheAlarm() {
		// A position must be available before the tap, otherwise the tap only shows the settings
		// alert, as the next test shows.
		Phone.gpsAt(48.8606, 2.3376);
		Start start = launchStart();
		tap(start, -0.5f, 0.5f);
		assertTrue(Constant.GPS_SERVICE);
		// The interval is Constant.Value seconds given in milliseconds: the reset value 15 gives
		// 15000.
		assertEquals(15000, Phone.alarms().peekNextScheduledAlarm().interval);
		assertEquals(AlarmReceiver.class.getName(), shadowOf(Phone.alarms().peekNextScheduledAlarm().operation).getSavedIntent()
				.getComponent().getClassName());
		assertEquals("Location Update On", ShadowToast.getTextOfLatestToast());

		// A second tap cancels the alarm, so none is left scheduled.
		tap(start, -0.5f, 0.5f);
		assertFalse(Constant.GPS_SERVICE);
		assertTrue(Phone.alarms().getScheduledAlarms().isEmpty());
		assertEquals("Location Update Off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locationOffShowsTheSettingsAlertAndAnAlarmStoresNothing() throws Exception {
		Start start = launchStart();
		tap(start, -0.5f, 0.5f);
		assertEquals(app.getString(R.string.GPSAlertDialogTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(Constant.GPS_SERVICE);
		assertTrue(Phone.alarms().getScheduledAlarms().isEmpty());

		// Tracking is switched on with a position, then the position is taken away before the
		// alarm fires. The receiver only shows a toast and writes no count.
		Phone.gpsAt(48.8606, 2.3376);
		tap(start, -0.5f, 0.5f);
		Phone.gpsOff();
		Phone.fireAlarm();
		assertEquals("Please Enagle Your Gps Location Tracker", ShadowToast.getTextOfLatestToast());
		assertFalse(records().contains("Primary"));
	}

	@Test
	public void eachAlarmStoresOneRecord() throws Exception {
		Phone.gpsAt(48.8606, 2.3376);
		tap(launchStart(), -0.5f, 0.5f);
		Phone.fireAlarm();
		Phone.gpsAt(51.5194, -0.1270);
		Phone.fireAlarm();

		// Two alarms at two positions give a count of 2. Record 0 keeps its address line, its city
		// under "city10" and its postal code with country under "country10".
		assertEquals(2, records().getInt("Primary", 0));
		assertEquals("Louvre Museum, Rue de Rivoli", records().getString("StateName0", null));
		assertEquals("Paris", records().getString("city10", null));
		assertEquals("75001 France", records().getString("country10", null));
		// The latitude is stored as a float, hence the 1e-4 tolerance.
		assertEquals(51.5194f, records().getFloat("Lat1", 0), 1e-4);
		assertEquals("British Museum, Great Russell Street", M.State[1]);
		assertTrue(records().getString("date1", "").length() > 0);
	}

	/** A geocoder that gives the whole address in one line. */
	@Implements(Geocoder.class)
	public static class OneLineGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.getDefault());
			address.setAddressLine(0, "Rue de Rivoli, 75001 Paris, France");
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = OneLineGeocoder.class)
	public void aOneLineAddressStoresEmptyCityAndCountry() {
		// With the whole address on one line, that line is stored as the record's name, and city
		// and country are written as empty strings rather than left out.
		record(48.8606, 2.3376);
		assertEquals("Rue de Rivoli, 75001 Paris, France", records().getString("StateName0", null));
		assertEquals("", records().getString("city10", null));
		assertEquals("", records().getString("country10", null));
	}

	@Test
	public void noAddressFoundStoresNothing() {
		// The geocoder finds no address at this position, so nothing is written and the count
		// stays 0.
		record(0, -30);
		assertFalse(records().contains("Primary"));
		assertEquals(0, M.TOTAL_RECORD);
	}

	@Test
	public void countSurvivesARestart() {
		record(48.8606, 2.3376);
		record(48.8600, 2.3266);
		M.TOTAL_RECORD = 0; // a new process
		// Launching Start reads the count of 2 back from the preferences into M.TOTAL_RECORD.
		launchStart();
		assertEquals(2, M.TOTAL_RECORD);

		M.TOTAL_RECORD = 0;
		// With memory cleared again, the new record still lands at index 2 and the count becomes
		// 3. Recording reads the stored count, and record 0 is left as it was.
		record(48.8541, 2.3326);
		assertEquals(3, records().getInt("Primary", 0));
		assertEquals("Cafe de Flore, 172 Boulevard Saint-Germain", records().getString("StateName2", null));
		assertEquals("Louvre Museum, Rue de Rivoli", records().getString("StateName0", null));
	}

	@Test
	public void chosenIntervalIsUsedAndKept() {
		Phone.gpsAt(48.8606, 2.3376);
		Start start = launchStart();
		// World (0.5, -0.5) opens the interval screen; Start is paused first, as it would be while
		// that screen covers it.
		tap(start, 0.5f, -0.5f);
		Intent intent = nextStarted();
		assertEquals(AndroidSpinnerExampleActivity.class.getName(), intent.getComponent().getClassName());
		startController.pause();
		ActivityController<AndroidSpinnerExampleActivity> screen = Robolectric.buildActivity(AndroidSpinnerExampleActivity.class, intent)
				.setup();
		((Spinner) screen.get().findViewById(R.id.spinner)).setSelection(2);
		// Idling lets the selection of position 2 be handled before the screen is paused and Start
		// resumes. After that, Value is 60 and only flag 2 of TIME_VALUE is set.
		Phone.idle();
		screen.pause();
		startController.resume();
		assertEquals(60, Constant.Value);
		assertEquals(Arrays.asList(false, false, true, false, false, false, false, false), Arrays.asList(Constant.TIME_VALUE[0],
				Constant.TIME_VALUE[1], Constant.TIME_VALUE[2], Constant.TIME_VALUE[3], Constant.TIME_VALUE[4], Constant.TIME_VALUE[5],
				Constant.TIME_VALUE[6], Constant.TIME_VALUE[7]));
		tap(start, -0.5f, 0.5f);
		// The next tracking tap uses the chosen 60 seconds: 60000 ms.
		assertEquals(60000, Phone.alarms().peekNextScheduledAlarm().interval);

		// Wipes the in-memory interval and flags as a new process would. Launching Start and the
		// spinner screen brings back position 2 and the value 60 from storage.
		Constant.Value = 15; // a new process
		Constant.TIME_VALUE = new boolean[8];
		launchStart();
		Spinner spinner = Robolectric.setupActivity(AndroidSpinnerExampleActivity.class).findViewById(R.id.spinner);
		assertEquals(2, spinner.getSelectedItemPosition());
		assertEquals(60, Constant.Value);
	}
}
