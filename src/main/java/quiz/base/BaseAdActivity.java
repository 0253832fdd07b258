/*
 * Builds both ads in onCreate and routes moves off the screen through showInterstitial, which runs
 * the given step when the ad closes or at once. afterInterstitial carries the step from
 * showInterstitial to the ad's listener, which loads a new ad after each close so a later call can
 * show one.
 */
package quiz.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A screen with a banner ad in its ad holder and an interstitial on the way to the next screen.
 * Subclasses set their content first and call onCreate here last. Back asks to rate the app while
 * the screen names a show-never key that is not yet set.
 */
public abstract class BaseAdActivity extends Activity {
	
	/**
	 * The screen that launchNextActivity starts, set by the subclass.
	 */
	protected Intent nextIntent = null;
	
	private InterstitialAd interstitialAd = null;
	
	/**
	 * Runs when the interstitial closes.
	 */
	private Runnable afterInterstitial = null;
	
	@Override
	protected void onCreate(Bundle state) {
		AdView adView;
		
		super.onCreate(state);
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getBannerAdUnitId());
		((ViewGroup) findViewById(getAdContainerId())).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getInterstitialAdUnitId());
		interstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				// Runs the stored step, then loads a fresh ad, since a shown interstitial no
				// longer counts as loaded.
				afterInterstitial.run();
				
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
	
	/**
	 * Shows the interstitial when one is loaded and runs next when it closes; else runs next at
	 * once.
	 */
	protected void showInterstitial(Runnable next) {
		if (interstitialAd.isLoaded()) {
			// Stored before show, because the close callback may come before show returns; set
			// afterwards, it would run the previous step or none.
			afterInterstitial = next;
			
			interstitialAd.show();
		} else {
			next.run();
		}
	}
	
	protected void launchNextActivity() {
		showInterstitial(new Runnable() {
			
			@Override
			public void run() {
				// nextIntent is read when the step runs, after the ad closes, so the subclass must
				// have set it by then.
				startActivity(nextIntent);
			}
		});
	}
	
	protected void openInfoPage() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getHelpUrl())));
	}
	
	private void setShowNever() {
		// commit writes synchronously, so the key is stored before the store page opens or finish
		// runs.
		getSharedPreferences(getPreferenceName(), MODE_PRIVATE).edit().putBoolean(getShowNeverKey(), true).commit();
	}
	
	@Override
	public void onBackPressed() {
		// A null key skips the prompt, and the preference name is then not read. Otherwise the
		// prompt shows until the key is true: with the tests' generalknowledge file and shownever
		// key, the first Back asks and, after Never, Back leaves.
		if (getShowNeverKey() == null || getSharedPreferences(getPreferenceName(), MODE_PRIVATE).getBoolean(getShowNeverKey(), false)) {
			super.onBackPressed();
			
			return;
		}
		
		// Back stays on the screen while the dialog is up, and Rate does not finish it.
		new AlertDialog.Builder(this)
			.setTitle("Rate this app")
			.setMessage("If you enjoy this app, please take a moment to rate it. Thank you!")
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setShowNever();
					
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				}
			})
			.setNeutralButton("Later", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setNegativeButton("Never", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setShowNever();
					
					finish();
				}
			})
			.show();
	}
	
	protected abstract int getAdContainerId();
	
	protected abstract String getBannerAdUnitId();
	
	protected abstract String getInterstitialAdUnitId();
	
	protected abstract String getHelpUrl();
	
	protected abstract String getPreferenceName();
	
	protected abstract String getShowNeverKey();
}
