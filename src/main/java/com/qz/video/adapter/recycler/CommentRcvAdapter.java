/*
 * Shows the room's comments as TextView rows built in code with white text, each holding the
 * comment's content. A row tap goes to onContentClick with that comment. The list belongs to the
 * caller and is kept by reference. The adapter never notifies by itself, so the caller notifies
 * after changing it.
 */
package com.qz.video.adapter.recycler;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.video.adapter.item.comment.CommentClickListener;
import com.qz.video.bean.socket.NewComment;

import java.util.List;

/** The comments of the room, one white text row each (the call's screen is black). */
public class CommentRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<NewComment> comments;
    private CommentClickListener listener;

    public CommentRcvAdapter(Context context, List<NewComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position. RecyclerView uses getItemId only when stable ids are
        // enabled.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is built in code, so it gets no layout resource and only the styling set here.
        TextView row = new TextView(context);
        row.setTextColor(Color.WHITE);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The comment is captured at bind time. A tap reports the comment bound then, without a
        // lookup by position.
        NewComment comment = comments.get(position);
        ((TextView) holder.itemView).setText(comment.getContent());
        holder.itemView.setOnClickListener(v -> listener.onContentClick(v, comment));
    }
}
