package com.norvinia.celltracker_gpsfinder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The phone's position from the GPS or the network provider, whichever is on; the newest known
 * position is taken at once, and updates keep latitude and longitude current.
 */
public class GPSTracker implements LocationListener {

	/**
	 * Updates at most once a minute and only after a move of 10 metres.
	 */
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

	private final Context mContext;
	/**
	 * True once any provider is on, even if none has a fix; latitude and longitude then stay 0.
	 */
	private boolean canGetLocation = false;

	public double latitude;
	public double longitude;

	public GPSTracker(Context context) {
		mContext = context;
		getLocation();
	}

	private void getLocation() {
		LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		// The network fix comes first; a GPS fix, when GPS is on, replaces it.
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			if (!locationManager.isProviderEnabled(provider)) {
				continue;
			}
			canGetLocation = true;
			locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
			// A known last fix is taken at once, so the position is set without waiting for the
			// first update.
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				onLocationChanged(location);
			}
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	/**
	 * Asks the user to turn a location source on, with a button to the phone's location settings.
	 */
	public void showSettingsAlert() {
		new AlertDialog.Builder(mContext).setTitle(R.string.GPSAlertDialogTitle).setMessage(R.string.GPSAlertDialogMessage)
				.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens the phone's location settings; nothing here checks the providers
						// again when the user returns.
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each fix overwrites both values with no check of accuracy or age.
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
