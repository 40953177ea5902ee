// Stand-in for Google Play services ads: the ad service that is not rebuilt. Every request is
// taken and answered, on the main thread, with "no fill", so no ad is ever served.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {

	private NoFill() {
	}

	/** What asks for an ad: its listener is read when the answer comes, as it may be set late. */
	public interface Owner {
		AdListener getAdListener();
	}

	public static void answer(final Owner owner) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener listener = owner.getAdListener();
				if (listener != null) {
					listener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
				}
			}
		});
	}
}
