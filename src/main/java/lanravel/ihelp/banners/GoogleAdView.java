/*
 * Banner backed by a Google AdView that is created, and starts loading, when its view is
 * requested.
 */
package lanravel.ihelp.banners;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import lanravel.ihelp.R;

public final class GoogleAdView extends BannerView {
	
	private AdView adView;

	@Override
	public View getView(Context context) {
        // Each call builds a new AdView and drops the reference to the previous one.
        adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.admob_banner_id));

        adView.loadAd(new AdRequest.Builder().build());

        return adView;
	}
	
	@Override
	public void resume() {
		// Null until getView runs, so lifecycle calls made before that do nothing.
		if (adView != null)
			adView.resume();
	}
	
	@Override
	public void pause() {
		if (adView != null)
			adView.pause();
	}
	
	@Override
	public void destroy() {
		if (adView != null)
			adView.destroy();
	}
}
