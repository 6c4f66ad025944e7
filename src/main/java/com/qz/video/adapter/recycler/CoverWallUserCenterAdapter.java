/*
 * BaseQuickAdapter over cover wall entries. Each row is an item_cover_wall_thumb whose picture
 * Glide loads. selectedIndex marks one row as selected, and changing it redraws every row.
 */
package com.qz.video.adapter.recycler;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facial.spring.R;
import com.furo.network.bean.CoverWall;

import java.util.List;

/** The cover wall's thumbnails under the banner; the selected one is framed. */
public class CoverWallUserCenterAdapter extends BaseQuickAdapter<CoverWall, BaseViewHolder> {

    /**
     * Starts at 0, so the first thumbnail is selected until setSelectedIndex is called. A value
     * outside the list selects no row.
     */
    private int selectedIndex;

    public CoverWallUserCenterAdapter(List<CoverWall> data) {
        super(R.layout.item_cover_wall_thumb, data);
    }

    public void clear() {
        // Empties the adapter's data list in place and redraws.
        mData.clear();
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CoverWall item) {
        ImageView image = helper.getView(R.id.iv_cover);
        Glide.with(image).load(item.getUrl()).into(image);
        // The holder's position at bind time is compared with selectedIndex, and a match sets the
        // row's selected state.
        helper.itemView.setSelected(helper.getAdapterPosition() == selectedIndex);
    }
}
