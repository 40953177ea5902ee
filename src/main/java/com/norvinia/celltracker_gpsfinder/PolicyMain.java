/*
 * Gate screen shown before Start. The flag Constant.isFirst is kept under "statescan" in the "XX"
 * preferences and loaded before the check. If the flag is already set, the screen goes straight to
 * Start and closes. Otherwise it shows a policy link and a button that sets the flag and
 * continues.
 */
package com.norvinia.celltracker_gpsfinder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class PolicyMain extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.policy_activity);
		// Loading must come before the check; without it only the in-memory flag would decide.
		resume();
		if (Constant.isFirst) {
			Intent intent = new Intent(PolicyMain.this, Start.class);
			startActivity(intent);
			finish();
		}

		TextView tv = (TextView) findViewById(R.id.txtLostpassword);
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PolicyMain.this, PolicyActivity.class);
				startActivity(intent);
			}
		});

		Button btn = (Button) findViewById(R.id.btnFoo);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Set before finish so that onPause writes it to preferences.
				Constant.isFirst = true;
				Intent intent = new Intent(PolicyMain.this, Start.class);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	public void onPause() {
		pause();
		super.onPause();

	}

	@Override
	public void onResume() {
		resume();
		super.onResume();
	}

	/**
	 * Called from onPause, so the flag survives a restart.
	 */
	void pause() {
		SharedPreferences prefs = getSharedPreferences("XX", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("statescan", Constant.isFirst);
		editor.commit();

	}

	void resume() {
		SharedPreferences prefs = getSharedPreferences("XX", MODE_PRIVATE);
		// Defaults to the in-memory value, so a missing key leaves the flag unchanged.
		Constant.isFirst = prefs.getBoolean("statescan", Constant.isFirst);

	}

}
