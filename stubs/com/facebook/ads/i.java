package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):  the interstitial listener: a is displayed, b dismissed. */
public interface i extends c_2 {

    void a(a_2 ad);

    void b(a_2 ad);
}
