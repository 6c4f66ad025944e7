package com.qz.video.activity.list;

import com.qz.video.base.mvp.PlaceActivity;

/** The users the signed-in user blocked (opened from the settings). */
public class BlackListActivity extends PlaceActivity {
}
