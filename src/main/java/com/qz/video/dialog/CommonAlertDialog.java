/*
 * Builds a platform alert with a message and confirm and cancel buttons, both wired to the one
 * listener passed in, with confirm reaching onPositiveClick and cancel reaching onCancel.
 */
package com.qz.video.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.facial.spring.R;

/** A message with confirm and cancel. */
public class CommonAlertDialog extends AlertDialog {

    public interface OnDialogListener {
        void onPositiveClick();

        void onCancel();
    }

    public CommonAlertDialog(Context context, String message, OnDialogListener listener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> listener.onPositiveClick());
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> listener.onCancel());
        // Without this, closing by Back or by touching outside would reach no callback; with it,
        // onCancel fires for those as well as for the cancel button.
        setOnCancelListener(dialog -> listener.onCancel());
    }
}
