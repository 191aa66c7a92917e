package com.google.android.gms.ads;

import android.content.Context;

import standin.AdFill;

/** Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here):  an interstitial. a(String) sets the unit,
 * a(a_2) the listener, a(c_2) loads; a() tells loaded, b() loading; c() shows.
 */
public class g {

    private a_2 listener;
    private String unitId;
    private boolean loading;
    private boolean loaded;

    public g(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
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

    public boolean a() {
        return loaded;
    }

    public boolean b() {
        return loading;
    }

    public void c() {
        if (loaded) {
            loaded = false;
            AdFill.log("google interstitial shown");
        }
    }
}
