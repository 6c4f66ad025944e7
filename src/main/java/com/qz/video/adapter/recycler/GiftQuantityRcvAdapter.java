/*
 * Lists the gift-count choices through CommonRcvAdapter. It has one AdapterItem type whose row is
 * the item_gift_quantity layout showing the choice string. getItemType is not overridden, so every
 * row has type 0 and createItem ignores its argument.
 */
package com.qz.video.adapter.recycler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facial.spring.R;
import com.qz.video.adapter.base.AdapterItem;
import com.qz.video.adapter.base.recycler.CommonRcvAdapter;

import java.util.List;

/** The gift-count choices, one text row each. */
public class GiftQuantityRcvAdapter extends CommonRcvAdapter<String> {

    public GiftQuantityRcvAdapter(Context context, List<String> quantities) {
        super(quantities);
    }

    @NonNull
    @Override
    public AdapterItem createItem(int type) {
        return new AdapterItem<String>() {
            // Each item object serves one row view, so this field belongs to that row alone.
            private TextView text;

            @Override
            public int getLayoutId() {
                return R.layout.item_gift_quantity;
            }

            @Override
            public void initViews(View root) {
                // The root of item_gift_quantity must itself be a TextView, or this cast throws.
                text = (TextView) root;
            }

            // Nothing to fill besides the bound string.
            @Override
            public void refresh() {
            }

            @Override
            public void bind(String item, int position) {
                text.setText(item);
            }
        };
    }
}
