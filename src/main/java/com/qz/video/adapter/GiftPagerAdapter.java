/*
 * Splits the gift list into grid pages through GridPagerAdapter, and gives each page its own
 * GiftItemAdapter over that page's slice. A tap on any page walks the whole list, so a gift
 * checked on another page is cleared too. The pager then rebuilds all pages.
 */
package com.qz.video.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.furo.network.bean.GiftsBean;
import com.qz.video.view.GiftPagerView;

import java.util.List;

/** The gift panel's pages; a tap checks that gift alone and tells the listener. */
public class GiftPagerAdapter extends GridPagerAdapter<GiftsBean> {

    /**
     * Optional: when it is null, a tap still moves the check mark.
     */
    private GiftItemAdapter.OnGiftSelectedListener listener;

    public GiftPagerAdapter(Context context, GiftPagerView panel, int loadType) {
        super(context);
    }

    public void setOnGiftSelectedListener(GiftItemAdapter.OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    public void setGiftList(List<GiftsBean> gifts) {
        setItems(gifts);
    }

    public List<GiftsBean> getGiftList() {
        return items;
    }

    @Override
    protected RecyclerView.Adapter<?> pageAdapter(List<GiftsBean> page) {
        GiftItemAdapter adapter = new GiftItemAdapter();
        adapter.setData(page);
        adapter.setOnItemClickListener((holder, gift, position) -> {
            for (GiftsBean item : items) {
                item.setCheck(item == gift);
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onGiftSelected(gift);
            }
        });
        return adapter;
    }
}
