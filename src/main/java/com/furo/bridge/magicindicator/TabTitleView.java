/*
 * A text view used as a navigator tab title that swaps its text colour between two stored colours
 * as the navigator selects or deselects its page. Callers set both colours before selection events
 * arrive; until then each is 0, a fully transparent colour.
 */
package com.furo.bridge.magicindicator;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A tab title coloured by whether its page is selected. */
public class TabTitleView extends AppCompatTextView implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;

    public TabTitleView(Context context) {
        super(context);
        // 10 density-independent pixels on each side, e.g. 20 px at density 2.0, with no vertical
        // padding.
        int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
