/*
 * Draws one dot per page in a centred row: white for the current index, grey for the rest. Each
 * setter stores its value and triggers a redraw.
 */
package com.qz.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Page dots: the current page's dot is white, the others grey. */
public class PageIndicateView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPageIndex;

    public PageIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        // Dots are 2r wide with 2r gaps, so the row spans (4n - 2)r, and start is the first dot's
        // centre. For width 200, height 20 and 3 pages, r is 5, the row is 50 wide, and the
        // centres are 80, 100 and 120.
        float start = (getWidth() - (pageCount * 4 - 2) * radius) / 2 + radius;
        for (int i = 0; i < pageCount; i++) {
            // An index outside 0 to pageCount - 1 leaves every dot grey.
            paint.setColor(i == currentPageIndex ? 0xFFFFFFFF : 0xFF999999);
            canvas.drawCircle(start + i * 4 * radius, getHeight() / 2f, radius, paint);
        }
    }
}
