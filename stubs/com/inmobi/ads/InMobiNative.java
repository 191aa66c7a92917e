/*
 * Unlike the InMobi SDK, this ignores the activity and placement ID; content comes from AdFill.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.Map;

import standin.AdFill;

/** Stand-in for the InMobi SDK (an ad service, not rebuilt here):  a native ad, whose content is JSON. */
public class InMobiNative {

    public interface NativeAdListener {

        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);
    }

    private final NativeAdListener listener;
    private String content;

    public InMobiNative(Activity activity, long placementId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill.answer("inmobi native", fill -> {
            content = toJson(fill);
            listener.onAdLoadSucceeded(this);
        }, () -> listener.onAdLoadFailed(this, new InMobiAdRequestStatus("NO_FILL")));
    }

    private static String toJson(AdFill fill) {
        JsonObject json = new JsonObject();
        json.addProperty("title", fill.title);
        json.addProperty("description", fill.text);
        json.addProperty("cta", fill.callToAction);
        json.addProperty("landingURL", fill.landingUrl);
        json.add("icon", image(fill.iconUrl));
        json.add("screenshots", image(fill.imageUrl));
        return json.toString();
    }

    private static JsonObject image(String url) {
        JsonObject image = new JsonObject();
        image.addProperty("url", url);
        return image;
    }

    public Object getAdContent() {
        return content;
    }

    /**
     * Only logs here, whereas the InMobi SDK tracks the impression.
     */
    public static void bind(View view, InMobiNative ad) {
        AdFill.log("inmobi impression");
    }

    public void reportAdClick(Map<String, String> params) {
        AdFill.log("inmobi click");
    }
}
