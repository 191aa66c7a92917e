package com.inmobi.ads;

/** Stand-in for the InMobi SDK (an ad service, not rebuilt here): why a request failed. */
public class InMobiAdRequestStatus {

    public InMobiAdRequestStatus(String message) {
    }
}
