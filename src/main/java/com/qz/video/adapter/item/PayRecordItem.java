/*
 * Binds one payment record row and formats the amount according to the record type fixed at
 * construction. Barley records show points, cash-in records show e-coins with a plus sign, and
 * cash-out records show no amount. Any other type leaves the row as it was.
 */
package com.qz.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facial.spring.R;
import com.furo.network.bean.PayRecordListEntity;
import com.qz.video.adapter.base.AdapterItem;

public class PayRecordItem implements AdapterItem<PayRecordListEntity> {

    private Context context;
    private String recordType;
    private TextView descriptionText;
    private TextView timeText;
    private TextView barleyText;

    public PayRecordItem(Context context, String recordType) {
        this.context = context;
        this.recordType = recordType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_record;
    }

    @Override
    public void initViews(View view) {
        descriptionText = view.findViewById(R.id.description_tv);
        timeText = view.findViewById(R.id.time_tv);
        barleyText = view.findViewById(R.id.barley_tv);
    }

    @Override
    public void bind(PayRecordListEntity item, int position) {

        if ("barley_record".equals(recordType)) {
            descriptionText.setText(item.getDescription());
            timeText.setText(item.getTime());
            // Zero points are shown without a sign; any other value gets a leading minus, so 50
            // shows the points text for 50 with "-" in front.
            if (0 == item.getBarley()) {
                barleyText.setText(context.getString(R.string.points_count_rear, item.getBarley()));
            } else {
                barleyText.setText("-" + context.getString(R.string.points_count_rear, item.getBarley()));
            }
        } else if ("cash_out_record".equals(recordType)) {
            descriptionText.setText(item.getDescription());
            timeText.setText(item.getTime());
            // The amount text is cleared, so cash-out rows never show an amount.
            barleyText.setText("");
        } else if ("cash_in_record".equals(recordType)) {
            descriptionText.setText(item.getDescription());
            timeText.setText(item.getTime());
            barleyText.setText("+" + context.getString(R.string.e_coin_count_rear, item.getEcoin()));
        }

    }

    @Override
    public void refresh() {

    }
}
