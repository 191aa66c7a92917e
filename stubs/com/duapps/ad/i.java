package com.duapps.ad;

import android.app.Activity;

import standin.AdFill;

/** Stand-in for the DU Ad Platform SDK (an ad service, not rebuilt here):  an interstitial. a() loads, b() shows, d() destroys. */
public class i {

    public enum a_2 {
        SCREEN
    }

    private com.duapps.ad.a_2 listener;
    private boolean loaded;

    public i(Activity activity, int pid, a_2 type) {
    }

    public void a(com.duapps.ad.a_2 listener) {
        this.listener = listener;
    }

    public void a() {
        AdFill.answer("du interstitial", fill -> {
            loaded = true;
            listener.d();
        }, () -> listener.a(1001));
    }

    public void b() {
        if (loaded) {
            loaded = false;
            AdFill.log("du interstitial shown");
        }
    }

    public void d() {
        loaded = false;
    }
}
