package com.facebook.ads;

import android.content.Context;

import standin.AdFill;

/** Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):  an interstitial. a() loads, c() shows, b() destroys. */
public class h implements a_2 {

    private i listener;
    private boolean loaded;

    public h(Context context, String placementId) {
    }

    public void a(i listener) {
        this.listener = listener;
    }

    public void a() {
        AdFill.answer("fb interstitial", fill -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new b_2("No fill")));
    }

    public void c() {
        if (loaded) {
            loaded = false;
            AdFill.log("fb interstitial shown");
            listener.a(this);
        }
    }

    public void b() {
        loaded = false;
    }
}
