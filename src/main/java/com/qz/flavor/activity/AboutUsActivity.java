package com.qz.flavor.activity;

import com.qz.video.base.mvp.PlaceActivity;

/** About the app (opened from the settings). */
public class AboutUsActivity extends PlaceActivity {
}
