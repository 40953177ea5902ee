package com.norvinia.celltracker_gpsfinder;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * Shows every stored location record as a marker and joins them with one red path.
 */
public class GoogleAllLocationMap extends FragmentActivity {

	GoogleMap googleMap;
	ArrayList<LatLng> points;
	SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_place);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		points = new ArrayList<LatLng>();

		// Getting reference to SupportMapFragment of the activity
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);

		// Getting GoogleMap object from the fragment
		googleMap = fm.getMap();

		// Enabling MyLocation Layer of Google Map
		googleMap.setMyLocationEnabled(true);

		// Setting event handler for the map
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {

			}
		});

		googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

			@Override
			public void onMapLongClick(LatLng point) {

			}
		});
		sharedPrefs = getSharedPreferences("Sagaapps", MODE_PRIVATE);
		// Walks records from the newest index down to 0; Primary falls back to M.TOTAL_RECORD when
		// nothing is stored.
		for (int i = sharedPrefs.getInt("Primary", M.TOTAL_RECORD) - 1; i >= 0; i--) {

			// The fallback values are taken from index M.TOTAL_RECORD, the next slot to be
			// written.
			onShowAdd(sharedPrefs.getFloat("Lat" + i,
					(float) M.Lat[M.TOTAL_RECORD]),
					sharedPrefs.getFloat("Long" + i,
							(float) M.Longi[M.TOTAL_RECORD]), i);

		}

	}

	public void onShowAdd(final float lat, final float longi, int pos) {

		MarkerOptions markerOptions = new MarkerOptions();

		markerOptions.position(new LatLng(lat, longi));
		markerOptions.title(sharedPrefs.getString("date" + pos,
				M.DateNTime[pos]));
		markerOptions.snippet(sharedPrefs.getString(
				"StateName" + pos, M.State[pos])
				+ " "
				+ sharedPrefs.getString("city1" + pos, M.City[pos])
				+ " "
				+ sharedPrefs.getString("country1" + pos, M.Country[pos]));

		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.color(Color.RED);
		polylineOptions.width(3.0f);
		// Points accumulate across calls, so each call adds a new polyline covering all points so
		// far, newest record first.
		points.add(new LatLng(lat, longi));
		polylineOptions.addAll(points);
		googleMap.addPolyline(polylineOptions);

		googleMap.addMarker(markerOptions);

		// Only the newest record moves the camera there, at zoom level 5.
		if (sharedPrefs.getInt("Primary", M.TOTAL_RECORD) - 1 == pos) {
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(lat, longi)).zoom(5).build();
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
