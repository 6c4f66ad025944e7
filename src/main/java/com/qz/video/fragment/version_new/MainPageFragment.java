package com.qz.video.fragment.version_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.facial.spring.R;
import com.furo.network.model.MainTabModel;
import com.qz.video.base.TitlePageFragment;

/** The home page: its sub-page titles come from the home's tab config. */
public class MainPageFragment extends TitlePageFragment {

    public MainPageFragment() {
        super(R.string.tab_home);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = (TextView) super.onCreateView(inflater, container, savedInstanceState);
        new ViewModelProvider(requireActivity()).get(MainTabModel.class).getTabConfig()
                .observe(getViewLifecycleOwner(), tabs -> page.setText(TextUtils.join("  ", tabs)));
        return page;
    }

    /** The page has one sub-page, shown already. */
    public void onShowMainPage() {
    }

    /** Nothing inside the page takes the back key. */
    public boolean handleBackPressed() {
        return false;
    }
}
