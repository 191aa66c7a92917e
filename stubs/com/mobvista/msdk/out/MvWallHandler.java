package com.mobvista.msdk.out;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import standin.AdFill;

/** Stand-in for the MobVista SDK (an ad service, not rebuilt here):  the app wall; it shows nothing and only logs. */
public class MvWallHandler {

    private final Map<String, Object> properties;

    public MvWallHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getWallProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void startWall() {
        AdFill.log("mobvista wall " + properties.get("unit_id"));
    }
}
