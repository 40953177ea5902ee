/*
 * Checks the nearby-places screen and the address screen, both opened from the menu after a
 * position is set. Finding places runs in the background, so the tests poll the map with waitFor
 * until markers or a toast appear.
 */
package com.norvinia.celltracker_gpsfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.Phone;
import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest extends AppTest {

	/**
	 * The position must be set before launch so the screen can centre on it; world (-0.5, 0) is a
	 * quarter across and halfway down.
	 */
	GooglePlaceActivity openPlaces() {
		Phone.gpsAt(48.8590, 2.3350);
		tap(launchStart(), -0.5f, 0f);
		Intent intent = nextStarted();
		assertEquals(GooglePlaceActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(GooglePlaceActivity.class, intent).setup().get();
	}

	/**
	 * Returns the one map the fragment keeps, so repeated calls inside waitFor read the same
	 * markers.
	 */
	GoogleMap map(GooglePlaceActivity places) {
		return ((SupportMapFragment) places.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void findMarksThePlacesOfTheChosenKindNearby() throws Exception {
		GooglePlaceActivity places = openPlaces();
		Spinner kinds = places.findViewById(R.id.spr_place_type);
		assertEquals("Museum", kinds.getAdapter().getItem(3));
		assertEquals(48.8590, map(places).camera.target.latitude, 1e-6);

		// Choosing item 3, "Museum", and pressing find yields exactly two markers for that kind
		// near the set position.
		kinds.setSelection(3);
		places.findViewById(R.id.btn_find).performClick();
		waitFor(() -> !map(places).markers.isEmpty());
		assertEquals(2, map(places).markers.size());
		assertEquals("Louvre Museum", map(places).markers.get(0).getTitle());
		assertEquals("1 Rue de la Legion d'Honneur, Paris", map(places).markers.get(1).getSnippet());
	}

	@Test
	public void unreachableServiceLeavesTheMapEmpty() throws Exception {
		// A path the service does not serve makes the find fail: a toast reports it and no marker
		// is added.
		Constant.PLACES_URL = WebStandIn.shared().url("/missing?key=x");
		GooglePlaceActivity places = openPlaces();
		places.findViewById(R.id.btn_find).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Places service unavailable", ShadowToast.getTextOfLatestToast());
		assertTrue(map(places).markers.isEmpty());
	}

	@Test
	public void addressScreenShowsThePositionAndItsAddress() {
		Phone.gpsAt(48.8606, 2.3376);
		// World (0.5, 0) opens the address screen. It shows the latitude as text, then the
		// country, city, postal code and address line of the place at that position.
		tap(launchStart(), 0.5f, 0f);
		Intent intent = nextStarted();
		assertEquals(AddresscodeLocation.class.getName(), intent.getComponent().getClassName());
		AddresscodeLocation screen = Robolectric.buildActivity(AddresscodeLocation.class, intent).setup().get();
		assertEquals("48.8606", ((TextView) screen.findViewById(R.id.fieldLatitude)).getText().toString());
		assertEquals("France", ((TextView) screen.findViewById(R.id.fieldCountry)).getText().toString());
		assertEquals("Paris", ((TextView) screen.findViewById(R.id.fieldCity)).getText().toString());
		assertEquals("75001", ((TextView) screen.findViewById(R.id.fieldPostalCode)).getText().toString());
		assertEquals("Louvre Museum, Rue de Rivoli", ((TextView) screen.findViewById(R.id.fieldAddressLine)).getText().toString());
	}

	@Test
	public void noPositionShowsTheSettingsAlert() {
		// Launched straight after the reset, with location off, the screen shows the settings
		// alert and leaves the latitude field empty.
		AddresscodeLocation screen = Robolectric.setupActivity(AddresscodeLocation.class);
		assertEquals(app.getString(R.string.GPSAlertDialogTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("", ((TextView) screen.findViewById(R.id.fieldLatitude)).getText().toString());
	}
}
