package com.cloudtech.ads.core;

import android.view.View;

import standin.AdFill;

/** Stand-in for the CloudTech ads SDK (an ad service, not rebuilt here):  a native ad and its texts and image URLs. */
public class CTAdvanceNative extends CTNative {

    private final AdFill fill;
    private final CTAdEventListener listener;

    CTAdvanceNative(AdFill fill, CTAdEventListener listener) {
        this.fill = fill;
        this.listener = listener;
    }

    public String getTitle() {
        return fill.title;
    }

    public String getDesc() {
        return fill.text;
    }

    public String getButtonStr() {
        return fill.callToAction;
    }

    public String getIconUrl() {
        return fill.iconUrl;
    }

    public String getImageUrl() {
        return fill.imageUrl;
    }

    public String getAdChoiceIconUrl() {
        return fill.adChoiceUrl;
    }

    /** Clicks on the view reach the listener. */
    public void registeADClickArea(View view) {
        view.setOnClickListener(v -> listener.onAdviewClicked(this));
    }
}
