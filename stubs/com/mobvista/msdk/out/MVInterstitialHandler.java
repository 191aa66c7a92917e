package com.mobvista.msdk.out;

import android.content.Context;

import java.util.Map;

import standin.AdFill;

/** Stand-in for the MobVista SDK (an ad service, not rebuilt here):  an interstitial; show() loads and shows it. */
public class MVInterstitialHandler {

    private InterstitialListener listener;

    public MVInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void show() {
        AdFill.answer("mobvista interstitial", fill -> {
            AdFill.log("mobvista interstitial shown");
            listener.onInterstitialShowSuccess();
        }, () -> listener.onInterstitialShowFail("no fill"));
    }
}
