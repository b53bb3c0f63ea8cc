/*
 * Stand-in for the ad SDK, which no registry here serves (see README): it reaches no ad service.
 */
package com.google.android.gms.ads;

/**
 * One request for an ad; this stand-in's requests carry nothing.
 */
public final class AdRequest {

    /** Reported when an ad is asked for without an ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            // Always empty here; the SDK's request carries targeting data.
            return new AdRequest();
        }
    }
}
