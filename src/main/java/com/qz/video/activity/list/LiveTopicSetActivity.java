/*
 * Shows the caller's topic titles in a plain list built in code. Tapping a row returns that row's
 * position as the selected index and closes the screen. A missing title array shows an empty list
 * instead of failing.
 */
package com.qz.video.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qz.video.base.BaseActivity;

/** Picks one of the topics "extra_key_classify_titles"; answers its index "extra_key_selected_topic_index". */
public class LiveTopicSetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = getIntent().getStringArrayExtra("extra_key_classify_titles");
        ListView list = new ListView(this);
        // Rows keep the array's order, so a tapped position is also the title's index in the
        // caller's array.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles == null ? new String[0] : titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("extra_key_selected_topic_index", position));
            finish();
        });
        setContentView(list);
    }
}
