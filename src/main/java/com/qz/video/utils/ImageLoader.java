package com.qz.video.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/** Loads images with Glide. */
public class ImageLoader {

    public static void loadImage(Context context, ImageView target, String url) {
        Glide.with(context).load(url).into(target);
    }

    /** The placeholder shows while loading and when the image can't be had. */
    public static void loadImage(Context context, ImageView target, String url, @DrawableRes int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(target);
    }
}
