package com.priverex.browser.statistics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: each event is written to the log.
 */
public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";

    public static void onEvent(String category, String action) {
        Log.i(TAG, category + ": " + action);
    }

    public static void logEvent(String category, String action) {
        Log.i(TAG, category + ": " + action);
    }
}
