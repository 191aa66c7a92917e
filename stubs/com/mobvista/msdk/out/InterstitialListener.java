package com.mobvista.msdk.out;

/** Stand-in for the MobVista SDK (an ad service, not rebuilt here):  the interstitial listener. */
public interface InterstitialListener {

    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String message);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String message);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
