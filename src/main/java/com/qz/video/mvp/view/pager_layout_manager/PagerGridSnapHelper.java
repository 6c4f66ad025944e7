/*
 * Snaps a PagerGridLayoutManager list to page starts. It finds the first cell of the page being
 * shown, or of the next page when that one is nearer the start edge. It then scrolls that cell's
 * left edge to the start. A fling moves to the first cell of the current page, or of the next one
 * when the velocity is positive.
 */
package com.qz.video.mvp.view.pager_layout_manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/** Scrolls of a pager grid stop with a page's first cell at the start: a fling turns one page. */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager manager, @NonNull View target) {
        // The target's left edge is the exact horizontal distance to scroll for it to sit at the
        // start; there is no vertical move.
        return new int[]{manager.getDecoratedLeft(target), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager manager) {
        PagerGridLayoutManager grid = (PagerGridLayoutManager) manager;
        int first = grid.findFirstVisibleItemPosition();
        if (first < 0) {
            return null;
        }
        // Rounds down to the page's first cell, e.g. first visible 13 with 8 a page gives 8.
        int start = first / grid.getPageSize() * grid.getPageSize();
        View view = grid.findViewByPosition(start);
        View next = grid.findViewByPosition(start + grid.getPageSize());
        // The next page's cell is chosen when the current page's first cell is missing, or when it
        // has scrolled farther past the start than the next one lies after it.
        return view == null || next != null && -grid.getDecoratedLeft(view) > grid.getDecoratedLeft(next) ? next : view;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager manager, int velocityX, int velocityY) {
        PagerGridLayoutManager grid = (PagerGridLayoutManager) manager;
        // E.g. first visible 3, pages of 8 and a positive velocity give page 1.
        int page = grid.findFirstVisibleItemPosition() / grid.getPageSize() + (velocityX > 0 ? 1 : 0);
        // The result is clamped to the last item, e.g. 6 items turn position 8 into 5.
        return Math.min(page * grid.getPageSize(), Math.max(0, grid.getItemCount() - 1));
    }
}
