package com.qz.video.base.mvp;

import android.os.Bundle;

/** A screen this build holds only the place of: the toolbar with its title (the manifest's label). */
public class PlaceActivity extends EmptyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(android.R.layout.simple_list_item_1);
    }
}
