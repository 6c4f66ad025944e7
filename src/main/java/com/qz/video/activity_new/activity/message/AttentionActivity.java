package com.qz.video.activity_new.activity.message;

import com.qz.video.base.mvp.PlaceActivity;

/** The place of the list of users extra_user_id follows. */
public class AttentionActivity extends PlaceActivity {
}
