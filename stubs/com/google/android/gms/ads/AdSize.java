// Stand-in for the Google Mobile Ads SDK (not served by this project's registries): only what the
// base screens call. It shows no ads and makes no network requests.
package com.google.android.gms.ads;

/**
 * A banner size. The stand-in only hands it on.
 */
public final class AdSize {
	
	/**
	 * Carries no width or height, unlike the SDK's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
