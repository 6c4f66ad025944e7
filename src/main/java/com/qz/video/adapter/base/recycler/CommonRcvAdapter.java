/*
 * A generic RecyclerView adapter that hands each row to an AdapterItem. getItemViewType asks
 * getItemType for the row's type. onCreateViewHolder asks createItem for a new item of that type,
 * inflates its layout, and runs initViews and then refresh once. The item is stored in the
 * ItemHolder, and every later bind of that recycled view reuses the item's bind.
 */
package com.qz.video.adapter.base.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.video.adapter.base.AdapterItem;

import java.util.List;

/** A list whose rows are AdapterItems: one item object per row view, made by createItem for the row's type. */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.ItemHolder> {

    /**
     * Kept by reference, and getData returns the same list. Callers who edit it must notify the
     * adapter themselves.
     */
    private final List<T> data;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    protected CommonRcvAdapter(List<T> data) {
        this.data = data;
    }

    /** The row type of an entity; rows of one type share an item class. */
    protected int getItemType(T item) {
        // The default 0 puts every row in one type, so createItem receives 0 unless a subclass
        // overrides this.
        return 0;
    }

    @NonNull
    public abstract AdapterItem createItem(int type);

    @Override
    public int getItemViewType(int position) {
        return getItemType(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterItem item = createItem(viewType);
        // attachToRoot is false, so the parent supplies the layout params while RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        // initViews runs before refresh, so refresh can use the views found here.
        item.initViews(view);
        item.refresh();
        return new ItemHolder(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.item.bind(data.get(position), position);
        // The listener is checked at bind time. One set after rows are bound reaches those rows
        // only on their next bind.
        if (onItemClickListener != null) {
            // The position is read when the tap happens, not taken from the bind argument, so it
            // stays right after inserts or moves.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * One item object per holder, so any fields the item keeps belong to this one row view.
         */
        final AdapterItem item;

        ItemHolder(View view, AdapterItem item) {
            super(view);
            this.item = item;
        }
    }
}
