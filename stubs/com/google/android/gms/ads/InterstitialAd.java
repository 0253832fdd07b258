// Stand-in for the Google Mobile Ads SDK (not served by this project's registries): only what the
// base screens call. It shows no ads and makes no network requests.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that counts as loaded after loadAd and closes at once when shown, telling its
 * listener, so the app's flow runs on.
 */
public class InterstitialAd {
	
	private AdListener listener = null;
	
	private boolean loaded = false;
	
	public InterstitialAd(Context context) {}
	
	public void setAdUnitId(String adUnitId) {}
	
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Loaded at once here; the SDK loads over the network and may fail.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void show() {
		loaded = false;
		
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
