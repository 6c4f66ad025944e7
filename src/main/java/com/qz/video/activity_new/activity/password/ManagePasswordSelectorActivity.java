package com.qz.video.activity_new.activity.password;

import com.qz.video.base.mvp.PlaceActivity;

/** Which password to set or change (opened from the settings). */
public class ManagePasswordSelectorActivity extends PlaceActivity {
}
