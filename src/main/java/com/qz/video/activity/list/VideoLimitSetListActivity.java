/*
 * Builds a page in code with two text fields above a list of the offered limit types. Each type is
 * labelled by comparing it with LivePrepareConfig's paid and private constants. Tapping a row
 * returns that type together with whatever text both fields hold, whichever type was picked, and
 * closes the page.
 */
package com.qz.video.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facial.spring.R;
import com.qz.video.base.BaseActivity;
import com.qz.video.bean.video.LivePrepareConfig;

import java.util.ArrayList;

/**
 * Who may watch the live: one of the offered types ("extra_video_limit_types_id"). A private live takes the
 * allowed names, a paid one its price; the choice goes back under the same extras.
 */
public class VideoLimitSetListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass this list, since the label loop and the click handler both read it
        // directly.
        ArrayList<Integer> types = getIntent().getIntegerArrayListExtra("extra_video_limit_types_id");
        EditText price = field(R.id.pay_money_et, R.string.live_pay_money_hint, null);
        price.setInputType(InputType.TYPE_CLASS_NUMBER);
        EditText names = field(R.id.allow_list_et, R.string.live_allow_list_hint, getIntent().getStringExtra("extra_video_limit_allow_list"));
        ArrayList<String> labels = new ArrayList<>();
        for (int type : types) {
            // Any type other than paid or private is labelled public, so an unrecognised type
            // still gets a row.
            labels.add(getString(type == LivePrepareConfig.LIMIT_PAID ? R.string.live_limit_paid
                    : type == LivePrepareConfig.LIMIT_PRIVATE ? R.string.live_limit_private : R.string.live_limit_public));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The type is read from the same list by position, which works because labels were
            // added in the list's order. The price starts empty and is returned as a string even
            // for choices that aren't paid.
            setResult(RESULT_OK, new Intent().putExtra("extra_video_limit_type", types.get(position))
                    .putExtra("extra_key_pay_money", price.getText().toString())
                    .putExtra("extra_video_limit_allow_list", names.getText().toString()));
            finish();
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(price);
        page.addView(names);
        page.addView(list);
        setContentView(page);
    }

    /**
     * Creates an EditText with the given id, hint resource and initial text; a null text leaves
     * the field empty.
     */
    private EditText field(int id, int hint, String text) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setText(text);
        return field;
    }
}
