package com.qz.video.activity.list;

import com.qz.video.base.mvp.PlaceActivity;

/** The place of the personal picture and video picker. */
public class SelectPersonalImageActivity extends PlaceActivity {
}
