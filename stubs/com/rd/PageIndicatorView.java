package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for PageIndicatorView (com.romandanylyk, not served): a dot a page of its pager, the selected one white; with a dynamic count it follows the adapter. */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int selected;
    private boolean autoVisibility = true;
    private boolean dynamicCount;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (dynamicCount) {
                        invalidate();
                    }
                }
            });
        }
        invalidate();
    }

    /** On: the dots follow the adapter's page count as it changes. */
    public void setDynamicCount(boolean dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    /** On: hidden while the pager has a single page. */
    public void setAutoVisibility(boolean autoVisibility) {
        this.autoVisibility = autoVisibility;
    }

    public void setSelected(int position) {
        selected = position;
        invalidate();
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (autoVisibility && count() <= 1) {
            return;
        }
        float radius = getHeight() / 4f;
        for (int i = 0; i < count(); i++) {
            paint.setColor(i == selected ? 0xFFFFFFFF : 0xFF999999);
            canvas.drawCircle((getWidth() - count() * 4 * radius) / 2 + (i * 4 + 2) * radius, getHeight() / 2f, radius, paint);
        }
    }
}
