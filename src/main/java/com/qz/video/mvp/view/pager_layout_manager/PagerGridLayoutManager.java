/*
 * A GridLayoutManager made into pages of rows times columns cells. It sizes every cell to a
 * column's share of the list's width, reports the page count after each layout that changes it,
 * and reports the page the list settles on when scrolling stops. The page field is shared by
 * scrollToPage and onScrollStateChanged, so a jump made in code is not announced again.
 */
package com.qz.video.mvp.view.pager_layout_manager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal grid of rows x columns cells a page: each cell is a column's width of the list, and the
 * page listener hears the page count and the page scrolled to.
 */
public class PagerGridLayoutManager extends GridLayoutManager {

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int columns;
    private final int pageSize;
    private PageListener pageListener;
    private int pages = -1;
    private int page;

    /** orientation 1: horizontal. */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // Only 1 gives horizontal; any other value gives vertical.
        super(null, rows, orientation == 1 ? HORIZONTAL : VERTICAL, false);
        this.columns = columns;
        // E.g. 2 rows and 4 columns make a page of 8 cells.
        this.pageSize = rows * columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void scrollToPage(int page, boolean smooth) {
        // Jumps to the page's first cell, e.g. page 2 with 8 cells a page goes to position 16,
        // placed at the start edge.
        scrollToPositionWithOffset(page * pageSize, 0);
        this.page = page;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams params) {
        // E.g. a 1080 px wide list with 4 columns gives each cell 270 px; the width is rewritten
        // on each check.
        params.width = getWidth() / columns;
        return super.checkLayoutParams(params);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Rounds up, e.g. 17 items in pages of 8 give 3 pages and 0 items give 0.
        int count = (getItemCount() + pageSize - 1) / pageSize;
        // pages starts at -1, so the first layout with a listener always reports; after that only
        // changes are reported.
        if (count != pages && pageListener != null) {
            pages = count;
            pageListener.onPageSizeChanged(count);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int first = findFirstCompletelyVisibleItemPosition();
        // The page comes from the first fully visible cell, and only when the list is idle; a -1
        // (no cell fully visible) is skipped.
        if (state == RecyclerView.SCROLL_STATE_IDLE && first >= 0 && first / pageSize != page && pageListener != null) {
            page = first / pageSize;
            pageListener.onPageSelect(page);
        }
    }
}
