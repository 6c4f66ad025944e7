package com.easylive.module.livestudio.dialog.gift;

import android.app.Dialog;
import android.content.Context;

/** A notice about a backpack tool, shown over a landscape room. */
public class ToolNoticeDialog extends Dialog {

    public ToolNoticeDialog(Context context) {
        super(context);
    }
}
