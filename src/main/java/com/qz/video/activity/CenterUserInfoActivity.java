package com.qz.video.activity;

import com.qz.video.base.mvp.PlaceActivity;

/** The signed-in user's profile editor's place. */
public class CenterUserInfoActivity extends PlaceActivity {
}
