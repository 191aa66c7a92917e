package com.cloudtech.ads.core;

/** Stand-in for the CloudTech ads SDK (an ad service, not rebuilt here):  the image ratio of a native ad. */
public enum CTImageRatioType {
    RATIO_19_TO_10
}
