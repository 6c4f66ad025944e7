package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for BRVAH's BaseViewHolder. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Searches on each call, whereas BRVAH caches found views.
     */
    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }
}
