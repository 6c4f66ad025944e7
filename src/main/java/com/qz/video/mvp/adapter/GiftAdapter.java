package com.qz.video.mvp.adapter;

import com.furo.network.bean.GiftsBean;
import com.qz.video.adapter.GiftItemAdapter;

/** The gift dialog's gift cells; a tap selects the gift when the listener allows it. */
public class GiftAdapter extends GiftItemAdapter {

    public interface OnGiftClickListener {
        /** True: the gift may be selected. */
        boolean onGiftClick(GiftsBean gift);
    }

    public int selectedPosition = -1;

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        setOnItemClickListener((holder, gift, position) -> {
            if (listener.onGiftClick(gift)) {
                clearSelection();
                selectedPosition = position;
                gift.setCheck(true);
                notifyDataSetChanged();
            }
        });
    }

    public void clearSelection() {
        for (GiftsBean gift : data) {
            gift.setCheck(false);
        }
        selectedPosition = -1;
    }

    @Override
    protected boolean isChecked(GiftsBean gift, int position) {
        return position == selectedPosition;
    }
}
