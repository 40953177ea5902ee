/*
 * Shows a map centred on the phone and searches the Places service for the chosen kind of place
 * around it. onCreate fills the spinner, centres the camera at zoom 12 on GPSTracker's position
 * and wires the Find button. Each click starts a PlacesTask with a URL built from
 * Constant.PLACES_URL, the stored position and the selected type. The task reads and parses the
 * answer off the main thread, and onPostExecute replaces the map's markers with the results.
 */
package com.norvinia.celltracker_gpsfinder;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds places of a chosen kind within 5 km of the phone with the Places nearby search, and marks
 * them on the map.
 */
public class GooglePlaceActivity extends FragmentActivity {

	GoogleMap mGoogleMap;
	Spinner mSprPlaceType;
	String[] mPlaceType;
	/**
	 * These stay 0 when no location source is on, so a search then asks around latitude 0,
	 * longitude 0.
	 */
	double mLatitude = 0;
	double mLongitude = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_place);

		// place_type and place_type_name are parallel: the spinner shows the names, and the code
		// at the same index is sent.
		mPlaceType = getResources().getStringArray(R.array.place_type);
		String[] placeTypeName = getResources().getStringArray(R.array.place_type_name);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, placeTypeName);
		mSprPlaceType = (Spinner) findViewById(R.id.spr_place_type);
		mSprPlaceType.setAdapter(adapter);

		SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mGoogleMap = fragment.getMap();
		mGoogleMap.setMyLocationEnabled(true);

		GPSTracker gps = new GPSTracker(this);
		if (!gps.canGetLocation()) {
			gps.showSettingsAlert();
		} else {
			mLatitude = gps.latitude;
			mLongitude = gps.longitude;
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLatitude, mLongitude)).zoom(12)
					.build();
			mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}

		Button btnFind = (Button) findViewById(R.id.btn_find);
		btnFind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = mPlaceType[mSprPlaceType.getSelectedItemPosition()];
				try {
					// PLACES_URL must already hold a query string, since parameters are appended
					// with &; position 42.5, 27.9 and type atm add
					// "&location=42.5,27.9&radius=5000&type=atm". The encoding exception
					// URLEncoder declares is only logged.
					new PlacesTask().execute(Constant.PLACES_URL + "&location=" + mLatitude + "," + mLongitude + "&radius=5000&type="
							+ URLEncoder.encode(type, "UTF-8"));
				} catch (Exception e) {
					Log.w("GooglePlaceActivity", e);
				}
			}
		});
	}

	/** Asks the Places service in the background; a null answer means it could not be read. */
	class PlacesTask extends AsyncTask<String, Void, List<MarkerOptions>> {

		@Override
		protected List<MarkerOptions> doInBackground(String... url) {
			try {
				// Lines are joined without separators, which JSON parsing does not need.
				StringBuilder body = new StringBuilder();
				BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url[0]).openStream(), "UTF-8"));
				try {
					String line;
					while ((line = in.readLine()) != null) {
						body.append(line);
					}
				} finally {
					in.close();
				}
				// Each result must have geometry.location lat and lng and a name, or the whole
				// search fails and returns null; vicinity is optional and becomes an empty snippet
				// when absent.
				JSONArray results = new JSONObject(body.toString()).getJSONArray("results");
				List<MarkerOptions> places = new ArrayList<MarkerOptions>();
				for (int i = 0; i < results.length(); i++) {
					JSONObject place = results.getJSONObject(i);
					JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
					places.add(new MarkerOptions().position(new LatLng(location.getDouble("lat"), location.getDouble("lng")))
							.title(place.getString("name")).snippet(place.optString("vicinity")));
				}
				return places;
			} catch (Exception e) {
				Log.w("GooglePlaceActivity", "Places search failed: " + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<MarkerOptions> places) {
			// Markers from the previous search are cleared first, even when this search failed; an
			// empty list shows a toast and leaves the map empty.
			mGoogleMap.clear();
			if (places == null) {
				Toast.makeText(GooglePlaceActivity.this, "Places service unavailable", Toast.LENGTH_LONG).show();
				return;
			}
			if (places.isEmpty()) {
				Toast.makeText(GooglePlaceActivity.this, "No places found nearby", Toast.LENGTH_LONG).show();
			}
			for (MarkerOptions place : places) {
				mGoogleMap.addMarker(place);
			}
		}
	}
}
