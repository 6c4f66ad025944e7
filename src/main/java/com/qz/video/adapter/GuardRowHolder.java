package com.qz.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;

/** The guard and fan lists' row: an image, a name, a line of detail and an action. */
public class GuardRowHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final ImageView badge;
    public final TextView name;
    public final TextView info;
    public final TextView action;

    public GuardRowHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guard_row, parent, false));
        image = itemView.findViewById(R.id.iv_row_image);
        badge = itemView.findViewById(R.id.iv_row_badge);
        name = itemView.findViewById(R.id.tv_row_name);
        info = itemView.findViewById(R.id.tv_row_info);
        action = itemView.findViewById(R.id.tv_row_action);
    }

    /** Shows the detail line and the action only when they have text. */
    public void bind(CharSequence nameText, CharSequence infoText, CharSequence actionText) {
        name.setText(nameText);
        info.setText(infoText);
        info.setVisibility(infoText == null ? View.GONE : View.VISIBLE);
        action.setText(actionText);
        action.setVisibility(actionText == null ? View.GONE : View.VISIBLE);
    }
}
