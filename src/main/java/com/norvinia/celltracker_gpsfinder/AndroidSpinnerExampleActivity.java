/*
 * Lets the user pick the update interval from a spinner whose positions index both INTERVAL_NAMES
 * and INTERVAL_SECONDS. The spinner opens on the interval flagged in Constant.TIME_VALUE. A choice
 * rewrites those flags and Constant.Value, then calls GameRenderer.mStart.pause().
 */
package com.norvinia.celltracker_gpsfinder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Chooses the update interval: one entry for each flag of Constant.TIME_VALUE.
 */
public class AndroidSpinnerExampleActivity extends Activity {

	static final String[] INTERVAL_NAMES = { "15 Seconds", "30 Seconds", "1 Minute", "2 Minutes", "5 Minutes", "10 Minutes",
			"30 Minutes", "1 Hour" };
	static final int[] INTERVAL_SECONDS = { 15, 30, 60, 120, 300, 600, 1800, 3600 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainspineer);

		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, INTERVAL_NAMES);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);

		// If several flags are true, the last one wins; if none is, the spinner stays on position
		// 0.
		for (int i = 0; i < Constant.TIME_VALUE.length; i++) {
			if (Constant.TIME_VALUE[i]) {
				spinner.setSelection(i);
			}
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < Constant.TIME_VALUE.length; i++) {
					// Only the flag at the chosen position is left true; for example, position 2
					// sets Constant.Value to 60 seconds.
					Constant.TIME_VALUE[i] = i == position;
				}
				Constant.Value = INTERVAL_SECONDS[position];
				// Start saved its state when this screen opened and reads it back on return, so the
				// choice is saved through it.
				GameRenderer.mStart.pause();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
