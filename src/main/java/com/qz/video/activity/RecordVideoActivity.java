package com.qz.video.activity;

import android.os.Bundle;

import com.qz.video.base.mvp.EmptyActivity;

/** The short-video recorder's place: opened with no extras from the home's publish choice. */
public class RecordVideoActivity extends EmptyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(android.R.layout.simple_list_item_1);
    }
}
