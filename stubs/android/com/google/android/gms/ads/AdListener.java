// Stand-in for Google Play services ads (not served by any reachable registry): the listener the
// app hands to its ad views. No ad service is rebuilt, so only a failed load is ever reported.
package com.google.android.gms.ads;

public abstract class AdListener {

	public static final int ERROR_CODE_NO_FILL = 3;

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
