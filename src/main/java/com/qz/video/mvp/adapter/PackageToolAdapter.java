/*
 * Backpack list adapter that keeps one selected index and redraws every cell when a tap changes
 * it. The index starts at 0 by Java's int default, and clearSelection sets it to -1.
 * getSelectedTool turns the index into the tool, or null.
 */
package com.qz.video.mvp.adapter;

import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.qz.video.bean.gift.PackageToolEntity;

/** The gift dialog's backpack cells; the first tool is highlighted until another is tapped. */
public class PackageToolAdapter extends CommonBaseRvAdapter<PackageToolEntity> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private int selectedPosition;

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The selection is updated before the outer listener runs, so that listener already sees
        // the new tool through getSelectedTool.
        setOnItemClickListener((holder, tool, position) -> {
            selectedPosition = position;
            notifyDataSetChanged();
            listener.onItemClick(position);
        });
    }

    public void clearSelection() {
        // Only the index changes here; the highlight leaves the screen on the next notify.
        selectedPosition = -1;
    }

    public PackageToolEntity getSelectedTool() {
        // The check returns null for -1 and for an index the data has since shrunk below.
        return selectedPosition >= 0 && selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    @Override
    protected void convert(CommonBaseRVHolder holder, PackageToolEntity tool, int position) {
        // The count is shown as "x" plus the number, e.g. "x3".
        holder.bind(tool.getIcon_url(), tool.getTool_name(), "x" + tool.getNumber(), position == selectedPosition);
    }
}
