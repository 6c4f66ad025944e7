package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.facial.spring.R;

/** Tells what automatic renewal of a noble level does. */
public class AutoRenewDialog extends AlertDialog {

    public AutoRenewDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.auto_renew_desc));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (OnClickListener) null);
    }
}
