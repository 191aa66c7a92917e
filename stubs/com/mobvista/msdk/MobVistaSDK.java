package com.mobvista.msdk;

import java.util.Map;

import standin.AdFill;

/** Stand-in for the MobVista SDK (an ad service, not rebuilt here):  preloads show nothing and only log. */
public class MobVistaSDK {

    public void preload(Map<String, Object> properties) {
        AdFill.log("mobvista preload " + properties.get("unit_id"));
    }
}
