package com.cloudtech.appwall;

import android.content.Context;

import standin.AdFill;

/** Stand-in for the CloudTech ads SDK (an ad service, not rebuilt here):  the app wall; it shows nothing and only logs. */
public class AppwallHelper {

    public static void setThemeColor(CustomizeColor color) {
    }

    public static void setActivityAnimation(int enterAnim, int exitAnim) {
    }

    public static void showAppwall(Context context, String slotId) {
        AdFill.log("ct appwall " + slotId);
    }
}
