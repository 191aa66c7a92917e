/*
 * Unlike the real SDK, which requests ads over the network, loads answer from the test's AdFill.
 */
package com.cloudtech.ads.core;

import android.content.Context;

import standin.AdFill;

/** Stand-in for the CloudTech ads SDK (an ad service, not rebuilt here):  loads native ads and interstitials. */
public class CTService {

    public static void getAdvanceNative(String slotId, Context context, CTImageRatioType ratio, CTAdEventListener listener) {
        AdFill.answer("ct native " + slotId, fill -> listener.onAdviewGotAdSucceed(new CTAdvanceNative(fill, listener)),
                () -> listener.onAdviewGotAdFail(null));
    }

    public static void preloadInterstitial(String slotId, boolean isPreload, Context context, CTAdEventListener listener) {
        AdFill.answer("ct interstitial " + slotId, fill -> {
            CTNative ad = new CTAdvanceNative(fill, listener);
            listener.onInterstitialLoadSucceed(ad);
            listener.onAdviewGotAdSucceed(ad);
        }, () -> listener.onAdviewGotAdFail(null));
    }

    public static void showInterstitial(CTNative ad) {
        if (ad.loaded) {
            ad.loaded = false;
            AdFill.log("ct interstitial shown");
        }
    }

    public static void closeInterstitial(CTNative ad) {
        AdFill.log("ct interstitial closed");
    }
}
