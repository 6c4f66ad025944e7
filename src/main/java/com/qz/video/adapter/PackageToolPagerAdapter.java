/*
 * Splits the backpack's tools into grid pages through GridPagerAdapter and builds one
 * PackageToolLandscapeRvAdapter per page, loaded with that page's tools. Each page adapter
 * captures the listener value held when the page adapter is made. Page adapters made earlier keep
 * the value they got.
 */
package com.qz.video.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.qz.video.bean.gift.PackageToolEntity;

import java.util.List;

/** The backpack's pages of tools. */
public class PackageToolPagerAdapter extends GridPagerAdapter<PackageToolEntity> {

    public interface OnToolSelectedListener {
        void onToolSelected(PackageToolEntity tool);
    }

    private OnToolSelectedListener listener;

    public PackageToolPagerAdapter(Context context) {
        super(context);
    }

    public void setOnToolSelectedListener(OnToolSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the whole list to GridPagerAdapter, which divides it into pages and calls pageAdapter
     * for each.
     */
    public void setToolList(List<PackageToolEntity> tools) {
        setItems(tools);
    }

    @Override
    protected RecyclerView.Adapter<?> pageAdapter(List<PackageToolEntity> page) {
        // The listener is passed by value here, so a later setOnToolSelectedListener call does not
        // reach this page.
        PackageToolLandscapeRvAdapter adapter = new PackageToolLandscapeRvAdapter(context, listener);
        adapter.setData(page);
        return adapter;
    }
}
