/*
 * Holds the icon, name and info views of an item_gift_grid cell, found once in the constructor,
 * and fills them in bind. CommonBaseRvAdapter subclasses call bind from convert.
 */
package com.qz.video.adapter.base_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;
import com.qz.video.utils.ImageLoader;

/** A cell of the gift and tool grids: icon, name and a line of info; a checked cell is highlighted. */
public class CommonBaseRVHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final TextView name;
    private final TextView info;

    public CommonBaseRVHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_grid_icon);
        name = itemView.findViewById(R.id.tv_grid_name);
        info = itemView.findViewById(R.id.tv_grid_info);
    }

    /**
     * Every argument is applied on every call, so a recycled cell never keeps the previous item's
     * text, icon or highlight.
     */
    public void bind(String iconUrl, String nameText, String infoText, boolean checked) {
        ImageLoader.loadImage(itemView.getContext(), icon, iconUrl, R.drawable.shape_gift_placeholder);
        name.setText(nameText);
        info.setText(infoText);
        // The selected state and the background are both reset each time, so an unchecked cell
        // drops an earlier highlight.
        itemView.setSelected(checked);
        // The ARGB value 0x40FFFFFF is white at alpha 0x40, that is 64 of 255 or about 25%. The
        // value 0 is fully transparent.
        itemView.setBackgroundColor(checked ? 0x40FFFFFF : 0);
    }
}
