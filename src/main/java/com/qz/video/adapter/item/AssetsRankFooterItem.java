/*
 * Supplies the footer row of the assets ranking list; only the layout id matters, because
 * initViews, refresh and bind all leave the inflated layout untouched.
 */
package com.qz.video.adapter.item;

import android.view.View;

import com.facial.spring.R;
import com.furo.network.bean.RankUserEntity;
import com.qz.video.adapter.base.AdapterItem;

public class AssetsRankFooterItem implements AdapterItem<RankUserEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.item_assets_rank_footer;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void bind(RankUserEntity rankUser, int pos) {
    }
}
