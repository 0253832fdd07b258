// Stand-in for the Google Mobile Ads SDK (not served by this project's registries): only what the
// base screens call. It shows no ads and makes no network requests.
package com.google.android.gms.ads;

/**
 * An ad request. The stand-in's requests carry nothing.
 */
public final class AdRequest {
	
	public static final class Builder {
		
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
