/*
 * Logs each banner ad event under the tag Ads, with the error code on a failed load; it changes
 * nothing else.
 */
package com.norvinia.celltracker_gpsfinder;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs what happens to the banner ad.
 */
public class LoggingAdListener extends AdListener {

	private static final String LOG_TAG = "Ads";

	@Override
	public void onAdLoaded() {
		Log.d(LOG_TAG, "onAdLoaded");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d(LOG_TAG, "onAdFailedToLoad: " + errorCode);
	}

	@Override
	public void onAdOpened() {
		Log.d(LOG_TAG, "onAdOpened");
	}

	@Override
	public void onAdClosed() {
		Log.d(LOG_TAG, "onAdClosed");
	}
}
