package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):  the ad listener. */
public interface c_2 {

    void onError(a_2 ad, b_2 error);

    void onAdLoaded(a_2 ad);

    void onAdClicked(a_2 ad);
}
