package com.qz.video.fragment.version_new;

import com.facial.spring.R;
import com.qz.video.base.TitlePageFragment;

public class MainFriendFragment extends TitlePageFragment {

    public MainFriendFragment() {
        super(R.string.tab_friends);
    }

    /** Nothing inside the page takes the back key. */
    public boolean handleBackPressed() {
        return false;
    }
}
