/*
 * Wraps a Google interstitial ad that loads on request and shows itself as soon as loading
 * succeeds, passing load results to one optional listener.
 */
package lanravel.ihelp.banners;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lanravel.ihelp.R;

public class FullScreenAds {

	public interface AdsListener {
		public void onAdFailedToLoad();

		public void onAdLoaded();
	}
	private InterstitialAd googleAd;
	
	/**
	 * Read inside each callback, so a listener set after construction still gets later results;
	 * while null, results are dropped.
	 */
	AdsListener mAdsListener;

	public FullScreenAds(Context context) {
		googleAd = new InterstitialAd(context);
        googleAd.setAdUnitId(context.getString(R.string.admob_page_id));
        googleAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (mAdsListener != null)
                    mAdsListener.onAdFailedToLoad();
            }


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mAdsListener != null)
                    mAdsListener.onAdLoaded();
                // Showing happens right after the load completes, so showInterstitial both loads
                // and displays; the listener hears of the load before the ad appears.
                googleAd.show();
            }
        });
	}

	public void showInterstitial() {
		googleAd.loadAd(new AdRequest.Builder().build());
	}

	public void setAdsListener(AdsListener adsListener) {
		this.mAdsListener = adsListener;
	}
}
