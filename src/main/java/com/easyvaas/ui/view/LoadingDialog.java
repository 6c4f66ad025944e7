/*
 * A plain dialog with no title that shows only a progress spinner.
 */
package com.easyvaas.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A spinner; Back closes it. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Outside touches leave it open; it stays cancelable, so Back closes it.
        setCanceledOnTouchOutside(false);
    }
}
