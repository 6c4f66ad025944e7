/*
 * Turns a flat list into ViewPager pages, each a RecyclerView grid of up to eight items in four
 * columns, and a subclass supplies each page's adapter. getItemPosition answers POSITION_NONE, so
 * every notifyDataSetChanged destroys and rebuilds all live pages. currentPage is only stored for
 * callers.
 */
package com.qz.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of 2 rows by 4 cells over a list; every change rebuilds the pages. */
public abstract class GridPagerAdapter<T> extends PagerAdapter {

    private static final int PAGE_SIZE = 8;

    protected final Context context;
    protected List<T> items = new ArrayList<>();
    private int currentPage;

    protected GridPagerAdapter(Context context) {
        this.context = context;
    }

    protected void setItems(List<T> items) {
        // A null list becomes an empty one, so getCount and instantiateItem never see null. A
        // non-null list is kept, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    protected abstract RecyclerView.Adapter<?> pageAdapter(List<T> page);

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public int getCount() {
        // Ceiling division: 8 items give 1 page, 9 give 2, and 0 give 0.
        return (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = new RecyclerView(context);
        page.setLayoutManager(new GridLayoutManager(context, PAGE_SIZE / 2));
        // For 10 items, page 1 covers indexes 8 to 9. The subList is a view of items, so the page
        // adapter sees edits made to that list.
        page.setAdapter(pageAdapter(items.subList(position * PAGE_SIZE, Math.min(items.size(), (position + 1) * PAGE_SIZE))));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
