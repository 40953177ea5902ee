/*
 * Checks the history screen end to end. Records are stored through the alarm receiver, and a tap
 * on the menu opens MainListView. The tests then cover the list, the delete dialog and the map of
 * all records. AppTest resets process-wide state before each test, so the only records present are
 * the ones the test itself stores with record().
 */
package com.norvinia.celltracker_gpsfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;

import host.Phone;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTest {

	/**
	 * Stores a record in Paris, then one in London, and clears the in-memory count and states so
	 * the list must be built from the preferences. It then taps world (0.5, 0.5), which tap()
	 * turns into three quarters across and a quarter down the GL view. Finally it builds
	 * MainListView from the intent that tap started.
	 */
	MainListView openHistory() {
		record(48.8606, 2.3376);
		record(51.5194, -0.1270);
		M.TOTAL_RECORD = 0; // a new process, which has only the stored records
		// Nulls every cached state name, so no in-memory value from the two record() calls can
		// make the later checks pass.
		Arrays.fill(M.State, null);
		tap(launchStart(), 0.5f, 0.5f);
		Intent intent = nextStarted();
		assertEquals(MainListView.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainListView.class, intent).setup().get();
	}

	@Test
	public void historyListsTheRecordsNewestFirst() {
		ListView list = openHistory().findViewById(R.id.listview);
		// Two stored records give two rows, and row 0 is the London record stored second, so the
		// list runs opposite to storage order.
		assertEquals(2, list.getAdapter().getCount());
		HashMap<?, ?> newest = (HashMap<?, ?>) list.getAdapter().getItem(0);
		assertEquals("British Museum, Great Russell Street", newest.get("txt"));
		assertEquals("London  WC1B 3DG United Kingdom", newest.get("cur"));
		assertEquals("Louvre Museum, Rue de Rivoli", ((HashMap<?, ?>) list.getAdapter().getItem(1)).get("txt"));
	}

	/**
	 * With nothing stored, the same tap starts no activity, so nextStarted() returns null and a
	 * dialog appears instead.
	 */
	@Test
	public void noRecordShowsTheDialog() {
		tap(launchStart(), 0.5f, 0.5f);
		assertNull(nextStarted());
		assertEquals("No Record Aavailable! Please use Gps Service!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void deleteAsksAndOkEmptiesTheHistory() {
		MainListView history = openHistory();
		history.findViewById(R.id.butoon1).performClick();
		// The negative button leaves the count at 2 and the screen open; idling runs any
		// main-thread work the click posted before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Phone.idle();
		assertEquals(2, app.getSharedPreferences("Sagaapps", Context.MODE_PRIVATE).getInt("Primary", 0));
		assertFalse(history.isFinishing());

		history.findViewById(R.id.butoon1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.idle();
		// The default of -1 tells a written 0 apart from a key that was removed; clearing also
		// resets the in-memory count and finishes the screen.
		assertEquals(0, app.getSharedPreferences("Sagaapps", Context.MODE_PRIVATE).getInt("Primary", -1));
		assertEquals(0, M.TOTAL_RECORD);
		assertTrue(history.isFinishing());
	}

	@Test
	public void pathOnMapMarksEachRecordOnARedPath() {
		openHistory().findViewById(R.id.butoon).performClick();
		Intent intent = nextStarted();
		assertEquals(GoogleAllLocationMap.class.getName(), intent.getComponent().getClassName());
		GoogleAllLocationMap mapScreen = Robolectric.buildActivity(GoogleAllLocationMap.class, intent).setup().get();
		// The fragment keeps one map that records every marker, path and camera move, so what the
		// screen drew can be read back.
		GoogleMap map = ((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

		// Markers run newest first: marker 0 is London, titled with its stored date under "date1",
		// and marker 1 is Paris, whose snippet is the full address.
		assertEquals(2, map.markers.size());
		assertEquals("Louvre Museum, Rue de Rivoli Paris 75001 France", map.markers.get(1).getSnippet());
		assertEquals(app.getSharedPreferences("Sagaapps", Context.MODE_PRIVATE).getString("date1", null), map.markers.get(0).getTitle());
		// The last path added is checked: it is red and has one point per record.
		PolylineOptions path = map.polylines.get(map.polylines.size() - 1);
		assertEquals(Color.RED, path.getColor());
		assertEquals(2, path.getPoints().size());
		// The camera ends on the newest record, London's latitude 51.5194.
		assertEquals(51.5194, map.camera.target.latitude, 1e-4);
	}
}
