package com.qz.video.mvp.view.graffiti;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/** The gift pictures the graffiti canvas draws, by gift id. */
public class GraffitiBitmapCache {

    public static final GraffitiBitmapCache INSTANCE = new GraffitiBitmapCache();

    private final Map<Integer, Bitmap> bitmaps = new HashMap<>();

    public Map<Integer, Bitmap> getBitmaps() {
        return bitmaps;
    }
}
