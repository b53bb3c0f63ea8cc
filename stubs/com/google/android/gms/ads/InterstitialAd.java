/*
 * Stand-in for the ad SDK, which no registry here serves (see README): it reaches no ad service.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

/**
 * A full-screen ad. A load reports to the listener at once: loaded when an ad unit id is set,
 * failed otherwise. Showing it shows nothing.
 */
public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports at once; the SDK loads asynchronously and throws if the ad unit id is unset.
     */
    public void loadAd(AdRequest request) {
        if (adListener == null) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        } else {
            adListener.onAdLoaded();
        }
    }

    public void show() {
    }
}
