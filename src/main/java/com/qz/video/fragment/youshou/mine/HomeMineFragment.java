/*
 * Another title page, titled with the same mine tab string resource.
 */
package com.qz.video.fragment.youshou.mine;

import com.facial.spring.R;
import com.qz.video.base.TitlePageFragment;

public class HomeMineFragment extends TitlePageFragment {

    public HomeMineFragment() {
        super(R.string.tab_mine);
    }
}
