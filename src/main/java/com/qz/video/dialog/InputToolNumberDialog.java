/*
 * Shows a number field, blank or prefilled with the given text, and on confirm turns the trimmed
 * text into an int for the listener; cancel reports onCancel.
 */
package com.qz.video.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.facial.spring.R;

/** Asks for a number of tools. */
public class InputToolNumberDialog {

    public interface OnInputListener {
        /** 0 when nothing was typed. */
        void onInput(int number);

        void onCancel();
    }

    private final AlertDialog dialog;

    public InputToolNumberDialog(Context context, OnInputListener listener) {
        this(context, listener, "");
    }

    public InputToolNumberDialog(Context context, OnInputListener listener, String number) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(number);
        dialog = new AlertDialog.Builder(context).setTitle(R.string.tool_input_count).setView(input)
                .setPositiveButton(R.string.confirm, (d, which) -> {
                    String text = input.getText().toString().trim();
                    // Empty text gives 0; more than nine characters gives Integer.MAX_VALUE, since
                    // ten digits can exceed the int range: "12" gives 12, while "9999999999" gives
                    // 2147483647 instead of overflowing in parseInt.
                    listener.onInput(text.isEmpty() ? 0 : text.length() > 9 ? Integer.MAX_VALUE : Integer.parseInt(text));
                })
                .setNegativeButton(R.string.cancel, (d, which) -> listener.onCancel()).create();
    }

    public void show() {
        dialog.show();
    }
}
