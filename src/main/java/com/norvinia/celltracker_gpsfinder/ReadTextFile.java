package com.norvinia.celltracker_gpsfinder;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the exit ad's text: its lines go to Constant.link (the picture's address first, then the
 * page it opens), and the picture's address is handed on to Start.LoadExitImage. Unreadable text
 * changes nothing.
 */
public class ReadTextFile extends AsyncTask<String, Void, ArrayList<String>> {

	Start mStart;
	public boolean isGotoMenuState;
	ImageView mImgView;

	public ReadTextFile(Start start, boolean gotoMenuState, ImageView imgView) {
		mStart = start;
		isGotoMenuState = gotoMenuState;
		mImgView = imgView;
	}

	@Override
	protected ArrayList<String> doInBackground(String... urls) {
		try {
			// Read with the platform's default charset.
			BufferedReader in = new BufferedReader(new InputStreamReader(new URL(urls[0]).openStream()));
			try {
				ArrayList<String> lines = new ArrayList<String>();
				String line;
				while ((line = in.readLine()) != null) {
					// Lines are trimmed and blank ones dropped, so blank lines cannot take the
					// picture's or the page's place.
					if (line.trim().length() > 0) {
						lines.add(line.trim());
					}
				}
				return lines;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.d("ReadTextFile", "exit ad text not read: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<String> lines) {
		// Both lines are needed: the exit picture, once loaded, opens the second one.
		if (lines == null || lines.size() < 2) {
			return;
		}
		// Reached only with two lines or more; lines past the second are kept in link too.
		Constant.link.clear();
		Constant.link.addAll(lines);
		mStart.LoadExitImage(Constant.link.get(0), mImgView);
	}
}
