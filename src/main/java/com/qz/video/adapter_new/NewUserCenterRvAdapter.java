/*
 * A mixed list whose rows are plain Objects. Image entries become ImageView rows that Glide loads,
 * and every other object becomes a TextView row. A UserInfoEntity is shown as a data card built
 * from user_data_card, and a FindEntity shows its content. A text row for any other object type is
 * left as it is by onBindViewHolder.
 */
package com.qz.video.adapter_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facial.spring.R;
import com.furo.network.bean.PersonalImageArrayEntity;
import com.furo.network.response.UserInfoEntity;
import com.qz.video.bean.FindEntity;

import java.util.ArrayList;
import java.util.List;

/** The old profile page's one list: the profile's facts, the activity feed, or the pictures, by the tab shown. */
public class NewUserCenterRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;

    private final Context context;
    /**
     * The adapter's own list. setList copies the elements into it, so later changes to the
     * caller's list do not show here.
     */
    private final List<Object> items = new ArrayList<>();

    public NewUserCenterRvAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Object> list) {
        // The old content is cleared before the copy, so each call replaces the whole list, and
        // then every row is redrawn.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only images get their own type, so UserInfoEntity and FindEntity rows share TYPE_TEXT
        // views and can be recycled into each other.
        return items.get(position) instanceof PersonalImageArrayEntity.Image ? TYPE_IMAGE : TYPE_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_IMAGE ? new ImageView(context) : new TextView(context);
        // The views are built in code, so no inflated layout supplies params. Each row fills the
        // width and wraps its height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof PersonalImageArrayEntity.Image) {
            Glide.with(context).load(((PersonalImageArrayEntity.Image) item).getUrl()).into((ImageView) holder.itemView);
        } else if (item instanceof UserInfoEntity) {
            UserInfoEntity user = (UserInfoEntity) item;
            // TextUtils.isEmpty counts both null and "" as empty, and then the hint_signature text
            // stands in. user_data_card receives the name, location and signature in that order.
            String signature = TextUtils.isEmpty(user.getSignature()) ? context.getString(R.string.hint_signature) : user.getSignature();
            ((TextView) holder.itemView).setText(context.getString(R.string.user_data_card, user.getName(), user.getLocation(), signature));
        } else if (item instanceof FindEntity) {
            ((TextView) holder.itemView).setText(((FindEntity) item).getContent());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
