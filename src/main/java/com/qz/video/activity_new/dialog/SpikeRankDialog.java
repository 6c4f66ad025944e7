package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.Nullable;

import com.facial.spring.R;

import java.util.Map;

/** What a contributor needs to top the anchor's spike ranking; the action button goes on to the spike ranking. */
public class SpikeRankDialog extends AlertDialog {

    public interface OnDialogActionListener {
        void onAction();
    }

    private OnDialogActionListener listener;

    public SpikeRankDialog(Context context) {
        super(context);
        setTitle(R.string.spike_rank);
        setButton(BUTTON_POSITIVE, context.getString(R.string.spike_go), (dialog, which) -> {
            if (listener != null) {
                listener.onAction();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> {
        });
    }

    /** Shows the figures; rankType 0 all-time, 1 day, 2 week, 3 year. */
    public void setData(String anchorNickname, long needEcoin, long currentEcoin, int rankType, Map<String, String> reportParams,
            @Nullable String vid) {
        String board = getContext().getResources().getStringArray(R.array.rank_types)[rankType];
        setMessage(getContext().getString(R.string.spike_rank_info, anchorNickname, board, needEcoin, currentEcoin));
        show();
    }

    public void setOnDialogActionListener(OnDialogActionListener listener) {
        this.listener = listener;
    }
}
