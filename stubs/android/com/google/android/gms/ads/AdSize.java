// Stand-in for Google Play services ads: the size of a banner.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
