package com.qz.video.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Loads images with Glide. */
public class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    public static void loadImage(Context context, ImageView target, String url) {
        Glide.with(context).load(url).into(target);
    }

    /** The placeholder shows while loading and when the image can't be had. */
    public static void loadImage(Context context, ImageView target, String url, @DrawableRes int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(target);
    }

    /** Cropped to the view, with corners rounded by radiusDp. */
    public void loadRound(ImageView target, int radiusDp, String url) {
        int radius = Math.round(radiusDp * target.getResources().getDisplayMetrics().density);
        Glide.with(target).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(target);
    }
}
