package com.qz.video.adapter.base;

import android.view.View;

/** One kind of list row: its layout, its views, and how an entity fills them. */
public interface AdapterItem<T> {

    int getLayoutId();

    /** Called once, on the inflated layout. */
    void initViews(View root);

    /** Called once after initViews: fills what does not come from the bound entity. */
    void refresh();

    void bind(T item, int position);
}
