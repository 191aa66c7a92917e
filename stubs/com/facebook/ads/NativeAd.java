/*
 * Unlike the Audience Network SDK, this ignores the placement ID.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import standin.AdFill;

/** Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):  a native ad. */
public class NativeAd implements Ad {

    /** An image of the ad. */
    public static class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private AdListener listener;
    private AdFill fill;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdFill.answer("fb native", fill -> {
            this.fill = fill;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new AdError("No fill")));
    }

    public String getAdTitle() {
        return fill.title;
    }

    public String getAdBody() {
        return fill.text;
    }

    public String getAdCallToAction() {
        return fill.callToAction;
    }

    public Image getAdIcon() {
        return new Image(fill.iconUrl);
    }

    public Image getAdCoverImage() {
        return new Image(fill.imageUrl);
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        Glide.with(view.getContext()).load(image.getUrl()).into(view);
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> listener.onAdClicked(this));
    }

    /**
     * Empty here, so clicks still reach the listener; the real SDK unregisters the view.
     */
    public void unregisterView() {
    }

    public void destroy() {
        fill = null;
    }
}
