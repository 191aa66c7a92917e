/*
 * Unlike the Audience Network SDK, this ignores the placement ID and never calls
 * onInterstitialDismissed.
 */
package com.facebook.ads;

import android.content.Context;

import standin.AdFill;

/** Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):  an interstitial. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdFill.answer("fb interstitial", fill -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new AdError("No fill")));
    }

    public void show() {
        if (loaded) {
            loaded = false;
            AdFill.log("fb interstitial shown");
            listener.onInterstitialDisplayed(this);
        }
    }

    public void destroy() {
        loaded = false;
    }
}
