package com.qz.video.view_new;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.furo.network.bean.CoverWall;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/** The cover wall carousel of a profile; the owner's turns only by hand (each page it shows becomes the active cover). */
public class UserCenterBanner extends Banner<CoverWall, UserCenterBanner.ImageAdapter> {

    private boolean isMe;

    public UserCenterBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public void setupBanner() {
        isAutoLoop(!isMe);
    }

    /** Shows each cover's picture. */
    public static class ImageAdapter extends BannerImageAdapter<CoverWall> {

        public ImageAdapter(List<CoverWall> covers) {
            super(covers);
        }

        @Override
        public void onBindView(BannerImageHolder holder, CoverWall cover, int position, int size) {
            Glide.with(holder.imageView).load(cover.getUrl()).into(holder.imageView);
        }
    }
}
