package com.qz.video.mvp.activity;

import com.qz.video.base.mvp.PlaceActivity;

/** The cover wall editor's place. */
public class ChangeCoverWallActivity extends PlaceActivity {
}
