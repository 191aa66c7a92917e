package com.duapps.ad;

import android.content.Context;
import android.view.View;

import standin.AdFill;

/** Stand-in for the DU Ad Platform SDK (an ad service, not rebuilt here):  a native ad.
 * c() loads; e, f, j give title, text and call to action; g and h the icon and image URLs;
 * a(View) registers a view for clicks, b() unregisters, d() destroys.
 */
public class g {

    private d_2 listener;
    private AdFill fill;

    public g(Context context, int pid, int cacheSize) {
    }

    public void a(d_2 listener) {
        this.listener = listener;
    }

    public void c() {
        AdFill.answer("du native", fill -> {
            this.fill = fill;
            listener.a(this);
        }, () -> listener.a(this, new b_2(1001, "no fill")));
    }

    public String e() {
        return fill.title;
    }

    public String f() {
        return fill.text;
    }

    public String j() {
        return fill.callToAction;
    }

    public String g() {
        return fill.iconUrl;
    }

    public String h() {
        return fill.imageUrl;
    }

    public void a(View view) {
        view.setOnClickListener(v -> listener.b(this));
    }

    public void b() {
    }

    public void d() {
        fill = null;
    }
}
