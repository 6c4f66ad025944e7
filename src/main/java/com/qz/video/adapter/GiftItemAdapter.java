/*
 * Binds each gift into the common holder with its picture, name, price line and checked flag.
 * Subclasses can override isChecked to decide the highlight another way.
 */
package com.qz.video.adapter;

import com.facial.spring.R;
import com.furo.network.bean.GiftsBean;
import com.qz.video.adapter.base_adapter.CommonBaseRVHolder;
import com.qz.video.adapter.base_adapter.CommonBaseRvAdapter;

/** Gift cells: picture, name and price; the checked gift is highlighted. */
public class GiftItemAdapter extends CommonBaseRvAdapter<GiftsBean> {

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftsBean gift);
    }

    @Override
    protected void convert(CommonBaseRVHolder holder, GiftsBean gift, int position) {
        // Cost type 1 picks the ecoin price text, and any other value picks the barley text, each
        // filled with getCost.
        holder.bind(gift.getPic(), gift.getName(), holder.itemView.getContext().getString(
                gift.getCostType() == 1 ? R.string.gift_cost_ecoin : R.string.gift_cost_barley, gift.getCost()), isChecked(gift, position));
    }

    protected boolean isChecked(GiftsBean gift, int position) {
        return gift.isCheck();
    }
}
