/*
 * Shows one text field with an OK button and hands the raw, untrimmed text to the listener on each
 * OK tap.
 */
package com.qz.video.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.widget.EditText;

/** A text input; the listener gets the text on confirm. */
public class GiftCountPickerDialog extends AlertDialog {

    public interface OnTextListener {
        void onText(String text);
    }

    public GiftCountPickerDialog(Context context, OnTextListener listener) {
        super(context);
        EditText input = new EditText(context);
        setView(input);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (Message) null);
        // The handler is set once the dialog is shown, because only then does getButton return the
        // button; replacing it keeps the dialog open after OK, so it closes only when the listener
        // dismisses it.
        setOnShowListener(d -> getButton(BUTTON_POSITIVE).setOnClickListener(v -> listener.onText(input.getText().toString())));
    }
}
