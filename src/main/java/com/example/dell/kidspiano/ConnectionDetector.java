/*
 * Asks the system connectivity service afresh on every call, so each answer reflects the network
 * at that moment rather than at construction.
 */
package com.example.dell.kidspiano;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a connected network, so that ads are asked for only online.
 */
public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so having no network and
		// having one that is not yet connected both count as offline.
		return netInfo != null && netInfo.isConnected();
	}
}
