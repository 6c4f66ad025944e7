/*
 * Asks a fixed confirm-or-cancel question. Confirm calls the reset listener if one is set, and
 * either button closes the dialog.
 */
package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.facial.spring.R;

/** Asks to go back to the spike ranking. */
public class SpikeResetDialog extends AlertDialog {

    public interface OnResetListener {
        void onReset();
    }

    /**
     * May stay null, and then confirm only closes the dialog. The click reads it when tapped, so
     * it must be set before then.
     */
    private OnResetListener listener;

    public SpikeResetDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.spike_reset_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> {
            if (listener != null) {
                listener.onReset();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> {
        });
    }

    public void setOnResetListener(OnResetListener listener) {
        this.listener = listener;
    }
}
