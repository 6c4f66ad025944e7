/*
 * Shows the result of composing in an alert with one confirm button, which just closes it.
 */
package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.facial.spring.R;
import com.qz.video.bean.gift.ComposeEntity;

/** What composing fragments gave, or why it failed. */
public class ComposeResultDialog extends AlertDialog {

    public ComposeResultDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (OnClickListener) null);
    }

    public void showResult(ComposeEntity compose) {
        // The success flag picks the text: success fills in the compose name, and failure fills in
        // the fail reason.
        setMessage(compose.isSucess() ? getContext().getString(R.string.compose_success, compose.getComposeName())
                : getContext().getString(R.string.compose_failed, compose.getFailReason()));
        show();
    }
}
