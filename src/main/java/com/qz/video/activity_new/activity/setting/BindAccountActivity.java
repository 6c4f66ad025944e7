package com.qz.video.activity_new.activity.setting;

import com.qz.video.base.mvp.PlaceActivity;

/** The sign-in methods bound to the account (opened from the settings). */
public class BindAccountActivity extends PlaceActivity {
}
