/*
 * Unlike the MobVista SDK, templates are ignored: a fill yields exactly one campaign with template
 * 0, and onAdFramesLoaded is never called.
 */
package com.mobvista.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdFill;

/** Stand-in for the MobVista SDK (an ad service, not rebuilt here):  loads native ads for a unit. */
public class MvNativeHandler {

    public interface NativeAdListener {

        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onAdClick(Campaign campaign);
    }

    public static class Template {

        public Template(int type, int adNum) {
        }
    }

    private final Map<String, Object> properties;
    private NativeAdListener listener;

    public MvNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void addTemplate(Template template) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill.answer("mobvista native " + properties.get("unit_id"),
                fill -> listener.onAdLoaded(Collections.singletonList(new Campaign(fill)), 0),
                () -> listener.onAdLoadError("no fill"));
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> listener.onAdClick(campaign));
    }

    public void release() {
        AdFill.log("mobvista native " + properties.get("unit_id") + " release");
    }
}
