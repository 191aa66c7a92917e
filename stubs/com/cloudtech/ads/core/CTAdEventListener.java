package com.cloudtech.ads.core;

/** Stand-in for the CloudTech ads SDK (an ad service, not rebuilt here):  the ad event listener. */
public interface CTAdEventListener {

    void onAdviewGotAdSucceed(CTNative ad);

    void onAdviewGotAdFail(CTNative ad);

    void onInterstitialLoadSucceed(CTNative ad);

    void onAdviewClicked(CTNative ad);
}
