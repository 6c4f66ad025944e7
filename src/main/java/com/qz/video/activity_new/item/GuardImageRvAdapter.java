/*
 * Shows guard images in the shared guard row, with each image's level range as the name line and
 * no detail or action. A tap passes that image's id to the Kotlin callback given at construction.
 * setData replaces the list and redraws every cell.
 */
package com.qz.video.activity_new.item;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qz.video.adapter.GuardRowHolder;
import com.qz.video.bean.guard.GuardImageInfo;
import com.qz.video.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A grid of guard images with their level ranges; tapping one hands its id to onSetHideImage. */
public class GuardImageRvAdapter extends RecyclerView.Adapter<GuardRowHolder> {

    private final Context context;
    private final Function1<String, Unit> onSetHideImage;
    /**
     * Owned by the adapter: setData copies the caller's items into it, so later edits to the
     * caller's list don't appear until setData runs again.
     */
    private final List<GuardImageInfo.Image> images = new ArrayList<>();

    public GuardImageRvAdapter(Context context, Function1<String, Unit> onSetHideImage) {
        this.context = context;
        this.onSetHideImage = onSetHideImage;
    }

    public void setData(List<GuardImageInfo.Image> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GuardRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuardRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GuardRowHolder holder, int position) {
        GuardImageInfo.Image image = images.get(position);
        // A null detail and a null action make GuardRowHolder hide both of those views.
        holder.bind(image.getLevelRange(), null, null);
        ImageLoader.loadImage(context, holder.image, image.getUrl());
        holder.itemView.setOnClickListener(v -> onSetHideImage.invoke(image.getId()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
