/*
 * Builds one line of text from the facts it is given, in a fixed order (birthday, height, weight,
 * profession), skipping empty strings and numbers of zero or less.
 */
package com.qz.video.view_new;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.facial.spring.R;

import java.util.ArrayList;
import java.util.List;

/** A profile's personal facts on one line: birthday, height, weight and profession (unknown ones left out). */
public class UserPageInfoView extends AppCompatTextView {

    public UserPageInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserInfo(String birthday, int height, int education, int emotion, int weight, String profession, int income) {
        List<String> facts = new ArrayList<>();
        if (!TextUtils.isEmpty(birthday)) {
            facts.add(birthday);
        }
        if (height > 0) {
            facts.add(getContext().getString(R.string.height_cm, height));
        }
        if (weight > 0) {
            facts.add(getContext().getString(R.string.weight_kg, weight));
        }
        if (!TextUtils.isEmpty(profession)) {
            facts.add(profession);
        }
        // The facts are joined with a spaced middle dot. For example, height 170, weight 0 and an
        // empty profession give the formatted height alone; with no facts at all the text becomes
        // empty.
        setText(TextUtils.join(" · ", facts));
    }
}
