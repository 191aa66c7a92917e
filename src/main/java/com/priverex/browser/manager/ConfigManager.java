package com.priverex.browser.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priverex.browser.JuziApp;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Settings the app keeps: the ad config (placement to its networks, in order) and the country.
 */
public class ConfigManager {

    private static final String PREFS = "config";
    private static final String KEY_AD_CONFIG = "ad_config";
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return JuziApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveAdConfig(String json) {
        prefs().edit().putString(KEY_AD_CONFIG, json).apply();
    }

    /** The stored ad config, or null when none is stored. */
    public HashMap<String, List<String>> getAdConfigMap() {
        String json = prefs().getString(KEY_AD_CONFIG, null);
        return json == null ? null
                : new Gson().<HashMap<String, List<String>>>fromJson(json, new TypeToken<HashMap<String, List<String>>>() {}.getType());
    }

    /** The device's country code, such as "US". */
    public String getCountryIso() {
        return Locale.getDefault().getCountry();
    }
}
