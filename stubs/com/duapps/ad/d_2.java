package com.duapps.ad;

/** Stand-in for the DU Ad Platform SDK (an ad service, not rebuilt here):  the native ad listener: a(g, b_2) an error, b(g) a click, a(g) a loaded ad. */
public interface d_2 {

    void a(g ad, b_2 error);

    void b(g ad);

    void a(g ad);
}
