package com.duapps.ad;

/** Stand-in for the DU Ad Platform SDK (an ad service, not rebuilt here):  the interstitial listener: a(int) a failure, d() a received ad. */
public interface a_2 {

    void a(int code);

    void d();
}
