package com.norvinia.celltracker_gpsfinder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each alarm appends one location record at index M.TOTAL_RECORD, both in the static M arrays and
 * in the "Sagaapps" preferences under keys suffixed with that index.
 */
public class AlarmReceiver extends BroadcastReceiver {

	double mylati, mylong;
	String completeAddress,city1,country1;

	@Override
	public void onReceive(Context context, Intent intent) {

		GPSTracker gps = new GPSTracker(context);
		if (gps.canGetLocation()) {

			mylati = gps.latitude;
			mylong = gps.longitude;
			completeAddress = getCompleteAddressString(context, gps.latitude,
					gps.longitude);

			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			try {
				List<Address> addresses = geocoder.getFromLocation(
						gps.latitude, gps.longitude, 1);
				// A null or empty geocoder result stores nothing and leaves the counter unchanged.
				if (addresses == null || addresses.isEmpty())
					return;

				M.TOTAL_RECORD = context.getSharedPreferences("Sagaapps", Context.MODE_PRIVATE).getInt("Primary", M.TOTAL_RECORD);

				// The index is written before it is incremented, so a record at index n means n is
				// below the stored "Primary" count.
				M.Lat[M.TOTAL_RECORD] = gps.latitude;
				M.Longi[M.TOTAL_RECORD] = gps.longitude;
				M.State[M.TOTAL_RECORD] = addresses.get(0).getAddressLine(0);
				M.City[M.TOTAL_RECORD] = addressLine(addresses.get(0), 1);
				M.Country[M.TOTAL_RECORD] = (addressLine(addresses.get(0), 2)
						+ " " + addressLine(addresses.get(0), 3)).trim();

				SharedPreferences sharedPrefs = context.getSharedPreferences(
						"Sagaapps", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// Coordinates are narrowed to float for storage, so stored positions lose double
				// precision.
				editor.putFloat("Lat" + M.TOTAL_RECORD,
						(float) M.Lat[M.TOTAL_RECORD]);
				editor.putFloat("Long" + M.TOTAL_RECORD,
						(float) M.Longi[M.TOTAL_RECORD]);
				editor.putString("StateName" + M.TOTAL_RECORD,
						M.State[M.TOTAL_RECORD]);
				editor.putString("city1" + M.TOTAL_RECORD,
						M.City[M.TOTAL_RECORD]);
				editor.putString("country1" + M.TOTAL_RECORD,
						M.Country[M.TOTAL_RECORD]);
				editor.putString("date" + M.TOTAL_RECORD, DateFormat
						.getDateTimeInstance().format(new Date()));
				// Once the counter reaches 100000 it is pinned at 99999, so every later alarm
				// overwrites the record at index 99999.
				M.TOTAL_RECORD++;
				if (M.TOTAL_RECORD >= 100000)
					M.TOTAL_RECORD = 99999;
				// "Primary" holds the record count; readers walk indices from Primary - 1 down to
				// 0.
				editor.putInt("Primary", M.TOTAL_RECORD);

				editor.commit();

			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {

			Toast.makeText(context, "Please Enagle Your Gps Location Tracker",
					Toast.LENGTH_SHORT).show();
		}

	}

	private String getCompleteAddressString(Context context, double LATITUDE,
			double LONGITUDE) {
		String strAdd = "";
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		try {
			List<Address> addresses = geocoder.getFromLocation(LATITUDE,
					LONGITUDE, 1);
			if (addresses != null) {
				Address returnedAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder("");

				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress.append(
							returnedAddress.getAddressLine(i)).append("\n");
				}
				strAdd = strReturnedAddress.toString();
				Log.w("My Current loction address", ""
						+ strReturnedAddress.toString());
			} else {
				Log.w("My Current loction address", "No Address returned!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("My Current loction address", "Canont get Address!");
		}
		return strAdd;
	}

	// A line that the geocoder's address doesn't have is stored as empty text.
	private static String addressLine(Address address, int index) {
		String line = address.getAddressLine(index);
		return line == null ? "" : line;
	}

}
