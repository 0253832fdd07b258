// Stand-in for the Google Mobile Ads SDK (not served by this project's registries): only what the
// base screens call. It shows no ads and makes no network requests.
package com.google.android.gms.ads;

/**
 * Told when an interstitial closes.
 */
public abstract class AdListener {
	
	public void onAdClosed() {}
}
