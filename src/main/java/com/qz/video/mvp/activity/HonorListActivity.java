package com.qz.video.mvp.activity;

import com.qz.video.base.mvp.PlaceActivity;

/** An anchor's honour list (opened from the contributor ranks with "userName", "mIsSolo", "mIsLiving", "vid"). */
public class HonorListActivity extends PlaceActivity {
}
