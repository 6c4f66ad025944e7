package com.qz.video.activity_new;

import com.qz.video.base.mvp.PlaceActivity;

/** The app's language (opened from the settings). */
public class LanguageActivity extends PlaceActivity {
}
