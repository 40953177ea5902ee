// Stand-in for Google Play services ads: a full-screen ad. Its requests are taken and no ad is
// ever served, so it never reports loaded and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements NoFill.Owner {

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	@Override
	public AdListener getAdListener() {
		return adListener;
	}

	public void loadAd(AdRequest request) {
		NoFill.answer(this);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
