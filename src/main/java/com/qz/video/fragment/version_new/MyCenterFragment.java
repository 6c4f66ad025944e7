/*
 * A title page whose title is the mine tab's string resource.
 */
package com.qz.video.fragment.version_new;

import com.facial.spring.R;
import com.qz.video.base.TitlePageFragment;

public class MyCenterFragment extends TitlePageFragment {

    public MyCenterFragment() {
        super(R.string.tab_mine);
    }
}
