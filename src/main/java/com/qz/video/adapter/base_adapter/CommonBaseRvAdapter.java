/*
 * Base adapter for the gift and tool grids. Every row is an item_gift_grid cell held by
 * CommonBaseRVHolder, and a subclass fills it in convert. A tap reports the item and the position
 * current at tap time. The data field is never null: it starts as an empty list, and setData swaps
 * a null argument for a new one.
 */
package com.qz.video.adapter.base_adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;

import java.util.ArrayList;
import java.util.List;

/** A grid of cells over a list (kept as given); a tap goes to the item click listener. */
public abstract class CommonBaseRvAdapter<T> extends RecyclerView.Adapter<CommonBaseRVHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(CommonBaseRVHolder holder, T data, int position);
    }

    /**
     * Protected and reassigned by setData, so subclasses should read the field each time rather
     * than keep a reference.
     */
    protected List<T> data = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public void setData(List<T> data) {
        // A non-null list is kept as given. Edits the caller makes later show only after another
        // notify.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract void convert(CommonBaseRVHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public CommonBaseRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every view type.
        return new CommonBaseRVHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonBaseRVHolder holder, int position) {
        convert(holder, data.get(position), position);
        // A new listener replaces the previous one on each bind of a recycled view.
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // The tap is dropped when the position is NO_POSITION, that is while the row is being
            // removed or is not yet laid out. This keeps data.get from being called with -1.
            if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(holder, data.get(at), at);
            }
        });
    }
}
