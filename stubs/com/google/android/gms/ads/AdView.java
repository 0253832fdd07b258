// Stand-in for the Google Mobile Ads SDK (not served by this project's registries): only what the
// base screens call. It shows no ads and makes no network requests.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view that stays empty: it keeps its unit id and loads nothing.
 */
public class AdView extends FrameLayout {
	
	private String adUnitId = null;
	
	public AdView(Context context) {
		super(context);
	}
	
	/**
	 * The size is dropped; the SDK's AdView keeps it to size the banner.
	 */
	public void setAdSize(AdSize size) {}
	
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	public String getAdUnitId() {
		return adUnitId;
	}
	
	public void loadAd(AdRequest request) {}
}
