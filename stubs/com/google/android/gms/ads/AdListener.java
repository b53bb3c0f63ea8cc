/*
 * Stand-in for the ad SDK, which no registry here serves (see README): it reaches no ad service.
 */
package com.google.android.gms.ads;

/**
 * Told how an ad's load went.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
