package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;


/** Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):  the ad-choices icon of a native ad. */
public class AdChoicesView extends ImageView {

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
