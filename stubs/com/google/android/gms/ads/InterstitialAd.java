// Stand-in for the ads SDK's interstitial: loadAd reports later on the main thread onAdLoaded, or
// onAdFailedToLoad when there is no network then, and show() reports onAdClosed at once, as a
// dismissed ad would.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	/** What the real SDK reports when the request cannot reach its server. */
	private static final int ERROR_CODE_NETWORK_ERROR = 2;

	private final Context context;

	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * The id is ignored in this stub, whereas the SDK's interstitial stores it as the ad unit its
	 * requests go to.
	 */
	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				NetworkInfo network = ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (network != null && network.isConnected()) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public void show() {
		listener.onAdClosed();
	}
}
