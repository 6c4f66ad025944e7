/*
 * Pager adapter for trend videos that binds one FindEntity to each full-screen page. The shared
 * click listener is attached to the fixed set of clickable ids when each holder is created. On
 * every bind, the page position is written as a tag on the parent of the praise view. The handler
 * can then find the entity for the tapped page from that tag.
 */
package com.qz.video.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;
import com.qz.video.bean.FindEntity;
import com.qz.video.utils.ViewUtils;

import java.util.List;

/** One full-screen page a trend video; the clickables' parent carries the page's position as its tag. */
public class TrendsVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every id listed here must exist in item_trends_video, or findViewById returns null and the
     * listener call fails.
     */
    private static final int[] CLICKABLE = {R.id.avatar, R.id.praise, R.id.comment, R.id.gift, R.id.share, R.id.add_attention};
    private List<FindEntity> data;
    private View.OnClickListener listener;

    /**
     * The listener is read only in onCreateViewHolder, so it must be set before holders exist;
     * holders created earlier keep the old one.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * This only swaps the reference, so the caller must notify the adapter to redraw.
     */
    public void setData(List<FindEntity> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends_video, parent, false);
        for (int id : CLICKABLE) {
            view.findViewById(id).setOnClickListener(listener);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FindEntity entity = data.get(position);
        View view = holder.itemView;
        ((View) view.findViewById(R.id.praise).getParent()).setTag(position);
        // The cover is made visible again on each bind because a recycled holder may come back
        // with it hidden.
        view.findViewById(R.id.cover_image).setVisibility(View.VISIBLE);
        ViewUtils.setUserIcon(view.getContext(), entity.getUserInfo().getLogoUrl(), view.findViewById(R.id.avatar));
        ((TextView) view.findViewById(R.id.praise)).setText(String.valueOf(entity.getLikes()));
        view.findViewById(R.id.praise).setSelected(entity.isLiked());
        ((TextView) view.findViewById(R.id.comment)).setText(String.valueOf(entity.getReplies()));
        // The follow button appears only for users not yet followed.
        view.findViewById(R.id.add_attention).setVisibility(entity.getUserInfo().isFollowed() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Before setData is called the pager shows no pages.
        return data == null ? 0 : data.size();
    }
}
