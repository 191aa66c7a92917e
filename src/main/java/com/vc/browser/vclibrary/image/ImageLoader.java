/*
 * Wraps Glide's request chain in three calls. load center-crops an image from a URL to fill a
 * view, loadIcon fits the image whole inside the view, and loadBitmap decodes it to a Bitmap for a
 * custom target. Glide.with ties each request to the given context's lifecycle.
 */
package com.vc.browser.vclibrary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads images from URLs, through Glide.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).centerCrop().into(view);
    }

    public static void loadIcon(Context context, String url, ImageView view) {
        Glide.with(context).load(url).fitCenter().into(view);
    }

    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(url).asBitmap().into(target);
    }
}
