/*
 * Shows the room's watchers as TextView rows built in code, each holding the user's name, and
 * reports a row tap with its position at tap time. The constructor's list is the one shown and
 * extended. addUsers appends to it and redraws every row.
 */
package com.qz.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.video.bean.socket.WatchingUserEntity;

import java.util.List;

/** The users watching the room, one name row each. */
public class WatchingUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * The caller's list is kept by reference. It must allow addAll, and edits made through other
     * references show on the next redraw.
     */
    private final List<WatchingUserEntity> users;
    private OnItemClickListener listener;

    public WatchingUserAdapter(Context context, List<WatchingUserEntity> users, String anchorName) {
        this.context = context;
        this.users = users;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addUsers(List<WatchingUserEntity> list) {
        // Entries are appended without checking for duplicates, so a user present in both lists
        // shows twice.
        users.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(users.get(position).getName());
        // getAdapterPosition is read at tap time, so rows inserted since the bind do not shift the
        // reported position. It is -1 (NO_POSITION) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }
}
