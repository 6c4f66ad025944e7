/*
 * Passes the gift list to the base cell adapter, and on a tap checks only the tapped gift.
 */
package com.qz.video.adapter;

import android.content.Context;

import com.furo.network.bean.GiftsBean;
import com.qz.video.view.GiftPagerView;

import java.util.List;

/** The gift panel's list for landscape rooms: one row of gift cells. */
public class GiftLandscapeStateAdapter extends GiftItemAdapter {

    public GiftLandscapeStateAdapter(Context context, GiftPagerView panel, int loadType) {
    }

    public void setGiftList(List<GiftsBean> gifts) {
        setData(gifts);
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        // Matching by identity leaves exactly one gift checked. Redrawing before the callback
        // updates the highlight at once.
        setOnItemClickListener((holder, gift, position) -> {
            for (GiftsBean item : data) {
                item.setCheck(item == gift);
            }
            notifyDataSetChanged();
            listener.onGiftSelected(gift);
        });
    }
}
