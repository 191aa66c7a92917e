package com.cloudtech.ads.core;

/** Stand-in for the CloudTech ads SDK (an ad service, not rebuilt here):  a loaded ad. */
public class CTNative {

    boolean loaded = true;

    public boolean isLoaded() {
        return loaded;
    }
}
