package com.qz.video.activity;

import com.qz.video.base.mvp.PlaceActivity;

/** The remark editor's place: extra_user_id's remark, given back as extra_key_user_remarks. */
public class RemarkActivity extends PlaceActivity {
}
