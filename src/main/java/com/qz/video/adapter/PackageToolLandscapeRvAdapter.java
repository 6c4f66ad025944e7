/*
 * Fills each cell of a backpack tool page from a PackageToolEntity and forwards a cell tap to the
 * pager's tool-selection callback. CommonBaseRvAdapter supplies the cells and the tap handling.
 */
package com.qz.video.adapter;

import android.content.Context;

import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.qz.video.bean.gift.PackageToolEntity;

/** Backpack tool cells: icon, name and the count owned; a tap selects the tool. */
public class PackageToolLandscapeRvAdapter extends CommonBaseRvAdapter<PackageToolEntity> {

    public PackageToolLandscapeRvAdapter(Context context, PackageToolPagerAdapter.OnToolSelectedListener listener) {
        setOnItemClickListener((holder, tool, position) -> listener.onToolSelected(tool));
    }

    @Override
    protected void convert(CommonBaseRVHolder holder, PackageToolEntity tool, int position) {
        // The count gets an "x" prefix, so 3 shows as "x3". isChecked decides the cell's
        // highlight.
        holder.bind(tool.getIcon_url(), tool.getTool_name(), "x" + tool.getNumber(), tool.isChecked());
    }
}
