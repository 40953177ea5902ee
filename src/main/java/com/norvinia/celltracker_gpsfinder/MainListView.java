/*
 * Shows the saved location history, newest first. It reads the record count stored under "Primary"
 * in the "Sagaapps" preferences, falling back to M.TOTAL_RECORD. Each record's fields come from
 * preference keys, falling back to the M arrays at the same index. The rows feed a SimpleAdapter.
 * Two buttons open the map of all locations or reset the history count.
 */
package com.norvinia.celltracker_gpsfinder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainListView extends Activity {
	/**
	 * Fixed capacity of 100000 records, matching the M arrays.
	 */
	String[] stateNames = new String[100000];
	String[] DateNTime = new String[100000];
	Button Path_on_Map;
	Button Delete_History;
	int[] flags = new int[] { R.drawable.india, };

	String[] cityCountry = new String[100000];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		SharedPreferences settings = getSharedPreferences("Sagaapps", MODE_PRIVATE);
		// The count is read again on each pass. Keys are a prefix joined with the index, so record
		// 3 reads "StateName3", "city13", "country13" and "date3". City and country are joined by
		// two spaces.
		for (int i = 0; i < settings.getInt("Primary", M.TOTAL_RECORD); i++) {
			stateNames[i] = settings.getString("StateName" + i, M.State[i]);
			cityCountry[i] = settings.getString("city1" + i, M.City[i]) + "  " + settings.getString("country1" + i, M.Country[i]);
			DateNTime[i] = settings.getString("date" + i, M.DateNTime[i]);
		}

		// each row in the list stores state, city and country, date and icon
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

		// Walks from the highest index down, so the newest record becomes the first row.
		for (int i = (settings.getInt("Primary", M.TOTAL_RECORD) - 1); i >= 0; i--) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("txt", stateNames[i]);
			hm.put("cur", cityCountry[i]);
			// Every row uses the same drawable id. SimpleAdapter parses the string back into an
			// image resource id.
			hm.put("flag", Integer.toString(flags[0]));
			hm.put("add", DateNTime[i]);

			aList.add(hm);
		}

		// keys used in Hashmap
		String[] from = { "flag", "txt", "cur", "add" };

		// Ids of views in listview_layout
		int[] to = { R.id.flag, R.id.txt, R.id.cur, R.id.add };

		// Instantiating an adapter to store each items
		// R.layout.listview_layout defines the layout of each item
		SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listview_layout, from, to);

		// Getting a reference to listview of main.xml layout file
		ListView listView = (ListView) findViewById(R.id.listview);

		// Setting the adapter to the listView

		listView.setAdapter(adapter);

		Path_on_Map = (Button) findViewById(R.id.butoon);
		Delete_History = (Button) findViewById(R.id.butoon1);

		Path_on_Map.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent(getApplicationContext(), GoogleAllLocationMap.class);
				startActivity(intent);

			}
		});

		Delete_History.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				DeleteMassage();

			}
		});

	}

	/**
	 * On Ok, sets the count to 0 in both M and preferences, then closes the list. The per-record
	 * keys remain stored, but a count of 0 means none are read. No just dismisses the dialog.
	 */
	void DeleteMassage() {

		new AlertDialog.Builder(MainListView.this).setIcon(R.drawable.icon).setTitle("Are You Sure Want To Delete Location History!")
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						SharedPreferences prefs = getSharedPreferences("Sagaapps", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();

						M.TOTAL_RECORD = 0;

						editor.putInt("Primary", M.TOTAL_RECORD);
						editor.commit();
						finish();

					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}
}
