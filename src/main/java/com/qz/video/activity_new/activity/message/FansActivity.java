package com.qz.video.activity_new.activity.message;

import com.qz.video.base.mvp.PlaceActivity;

/** The place of the list of extra_user_id's fans. */
public class FansActivity extends PlaceActivity {
}
