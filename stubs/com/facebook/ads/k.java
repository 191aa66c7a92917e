package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import standin.AdFill;

/** Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here):  a native ad.
 * b() loads; i, k, l give title, text and call to action; f and g the icon and the cover image;
 * a(View) registers a view for clicks, y() unregisters, c() destroys.
 */
public class k implements a_2 {

    /** An image of the ad; a() is its URL. */
    public static class a_2 {

        private final String url;

        a_2(String url) {
            this.url = url;
        }

        public String a() {
            return url;
        }
    }

    private c_2 listener;
    private AdFill fill;

    public k(Context context, String placementId) {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void b() {
        AdFill.answer("fb native", fill -> {
            this.fill = fill;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, new b_2("No fill")));
    }

    public String i() {
        return fill.title;
    }

    public String k() {
        return fill.text;
    }

    public String l() {
        return fill.callToAction;
    }

    public a_2 f() {
        return new a_2(fill.iconUrl);
    }

    public a_2 g() {
        return new a_2(fill.imageUrl);
    }

    public static void a(a_2 image, ImageView view) {
        Glide.with(view.getContext()).load(image.a()).into(view);
    }

    public void a(View view) {
        view.setOnClickListener(v -> listener.onAdClicked(this));
    }

    public void y() {
    }

    public void c() {
        fill = null;
    }
}
