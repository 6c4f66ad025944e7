/*
 * A title page whose title is the discovery tab's string resource.
 */
package com.qz.video.fragment.version_new;

import com.facial.spring.R;
import com.qz.video.base.TitlePageFragment;

public class FindsFragment extends TitlePageFragment {

    public FindsFragment() {
        super(R.string.tab_discovery);
    }
}
