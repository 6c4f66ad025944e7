/*
 * A RecyclerView for the live room that has only the XML-inflation constructor, so it is meant to
 * be declared in layouts.
 */
package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView of the live room. */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
