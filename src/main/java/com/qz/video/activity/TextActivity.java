package com.qz.video.activity;

import android.os.Bundle;

import com.qz.video.base.mvp.PlaceActivity;

/** A text page ("extra_type" 0: the user agreement) under the title "extra_title". */
public class TextActivity extends PlaceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("extra_title"));
        super.onCreate(savedInstanceState);
    }
}
