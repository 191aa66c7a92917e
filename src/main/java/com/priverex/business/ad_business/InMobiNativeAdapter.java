package com.priverex.business.ad_business;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

/**
 * InMobi native ad events with empty handlers; a loader overrides the ones it needs.
 */
public class InMobiNativeAdapter implements InMobiNative.NativeAdListener {

    @Override
    public void onAdLoadSucceeded(InMobiNative ad) {
    }

    @Override
    public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
    }
}
