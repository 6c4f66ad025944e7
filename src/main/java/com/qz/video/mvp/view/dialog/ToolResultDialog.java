/*
 * An alert with a fixed success message and one confirm button. init must run before show, because
 * the constructor sets no content.
 */
package com.qz.video.mvp.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.facial.spring.R;

/** The tool has been used. */
public class ToolResultDialog extends AlertDialog {

    public ToolResultDialog(Context context) {
        super(context);
    }

    public void init() {
        setMessage(getContext().getString(R.string.txt_use_success));
        // With a null listener the button only dismisses the dialog.
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.confirm), (OnClickListener) null);
    }
}
