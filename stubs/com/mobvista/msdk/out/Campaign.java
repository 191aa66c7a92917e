package com.mobvista.msdk.out;

import standin.AdFill;

/** Stand-in for the MobVista SDK (an ad service, not rebuilt here):  one ad. */
public class Campaign {

    private final AdFill fill;

    Campaign(AdFill fill) {
        this.fill = fill;
    }

    public String getAppName() {
        return fill.title;
    }

    public String getAppDesc() {
        return fill.text;
    }

    public String getAdCall() {
        return fill.callToAction;
    }

    public String getIconUrl() {
        return fill.iconUrl;
    }

    public String getImageUrl() {
        return fill.imageUrl;
    }
}
