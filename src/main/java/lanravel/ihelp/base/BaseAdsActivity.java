/*
 * Base activity that puts a Google banner into the layout's ad container whenever content is set,
 * and forwards its own resume, pause and destroy calls to that banner. showFullScreenAds does
 * nothing until setContentView has created the interstitial helper.
 */
package lanravel.ihelp.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanravel.ihelp.R;
import lanravel.ihelp.banners.FullScreenAds;
import lanravel.ihelp.banners.GoogleAdView;

public abstract class BaseAdsActivity extends BaseAppActivity {
	/**
	 * One banner object is reused across setContentView calls; each call gives it a fresh AdView.
	 */
	private final GoogleAdView googleAdView = new GoogleAdView();
	private FullScreenAds mFullScreenAds;

    @BindView(R.id.reklama)
    LinearLayout mReklama;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding must follow super.setContentView so the R.id.reklama view exists, because
		// mReklama is used right below.
		ButterKnife.bind(this);
        mFullScreenAds = new FullScreenAds(this);
        mReklama.setVisibility(View.VISIBLE);
        initializeAdMob();
	}
	
	private void initializeAdMob() {

        // Releases and clears any earlier banner so repeated setContentView calls don't stack views.
        googleAdView.destroy();
        mReklama.removeAllViews();
        mReklama.addView(googleAdView.getView(this));
	}

	@Override
	protected void onResume() {
		googleAdView.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		googleAdView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		googleAdView.destroy();
		super.onDestroy();
	}

	public void showFullScreenAds() {
		if (mFullScreenAds != null)
			mFullScreenAds.showInterstitial();
	}
}
