/*
 * Shows a page made of a single centered TextView holding the string resource given to the
 * constructor.
 */
package com.qz.video.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/** A home tab page showing its title. */
public class TitlePageFragment extends Fragment {

    private final int title;

    /**
     * Subclasses supply the title; it is kept in a field, not in the fragment's arguments Bundle.
     */
    protected TitlePageFragment(@StringRes int title) {
        this.title = title;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setGravity(Gravity.CENTER);
        page.setText(title);
        return page;
    }
}
