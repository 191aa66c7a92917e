/*
 * Unlike the Google Mobile Ads SDK, loadAd needs no ad unit ID, and onAdClosed is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdFill;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here):  an interstitial. */
public class InterstitialAd {

    private AdListener listener;
    private String unitId;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        AdFill.answer("google interstitial " + unitId, fill -> {
            loading = false;
            loaded = true;
            listener.onAdLoaded();
        }, () -> {
            loading = false;
            listener.onAdFailedToLoad(3);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            AdFill.log("google interstitial shown");
        }
    }
}
