package com.priverex.business.ad_business;

import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTNative;

/**
 * CloudTech ad events with empty handlers; a loader overrides the ones it needs.
 */
public class CTAdEventAdapter implements CTAdEventListener {

    @Override
    public void onAdviewGotAdSucceed(CTNative ad) {
    }

    @Override
    public void onAdviewGotAdFail(CTNative ad) {
    }

    @Override
    public void onInterstitialLoadSucceed(CTNative ad) {
    }

    @Override
    public void onAdviewClicked(CTNative ad) {
    }
}
