/*
 * Shows the phone's latitude and longitude and, when the Geocoder finds one, the first address for
 * that position. With no location provider on, it only opens GPSTracker's settings dialog and
 * leaves the fields as the layout has them.
 */
package com.norvinia.celltracker_gpsfinder;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * Shows the phone's position and the address the Geocoder finds for it.
 */
public class AddresscodeLocation extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_varna_lab_geo_locations);

		GPSTracker gps = new GPSTracker(this);
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
			return;
		}
		((TextView) findViewById(R.id.fieldLatitude)).setText(String.valueOf(gps.latitude));
		((TextView) findViewById(R.id.fieldLongitude)).setText(String.valueOf(gps.longitude));

		try {
			// Only one result is asked for; a null or empty answer leaves the address fields
			// unset, and any exception from the lookup is only logged.
			List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(gps.latitude, gps.longitude, 1);
			if (addresses == null || addresses.isEmpty()) {
				return;
			}
			Address address = addresses.get(0);
			((TextView) findViewById(R.id.fieldCountry)).setText(address.getCountryName());
			((TextView) findViewById(R.id.fieldCity)).setText(address.getLocality());
			((TextView) findViewById(R.id.fieldPostalCode)).setText(address.getPostalCode());
			((TextView) findViewById(R.id.fieldAddressLine)).setText(address.getAddressLine(0));
		} catch (Exception e) {
			Log.w("AddresscodeLocation", "no address: " + e);
		}
	}
}
