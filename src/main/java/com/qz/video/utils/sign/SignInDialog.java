/*
 * Builds and shows the daily sign-in dialog from one SignEntity. Its list fills a seven-column
 * grid through LiveSignInAdapter, and today goes into the description text. Taps on a day cell and
 * on the sign button are passed to the Callback, along with the adapter and the button and hint
 * views, so the callback can update them after signing. The callback must be set before show() and
 * before any tap, because the listeners call it without a null check.
 */
package com.qz.video.utils.sign;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facial.spring.R;
import com.furo.network.bean.SignEntity;
import com.gartelor.tree.databinding.DialogSignBinding;
import com.qz.video.adapter.LiveSignInAdapter;

/** The daily sign-in: the week's days, a button that signs today; missed days can be made up. */
public class SignInDialog {

    /**
     * Receives the dialog's taps; the dialog itself does no signing.
     */
    public interface Callback {
        void onItemClick(int day, View itemView, AppCompatTextView status, AppCompatTextView mode);

        void onSignClick(LiveSignInAdapter adapter, AppCompatTextView status, AppCompatTextView mode);
    }

    private final Activity activity;
    private final SignEntity sign;
    private Callback callback;
    private Dialog dialog;

    public SignInDialog(Activity activity, SignEntity sign) {
        this.activity = activity;
        this.sign = sign;
    }

    /** Null until shown. */
    public Dialog getDialog() {
        return dialog;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        DialogSignBinding b = DialogSignBinding.inflate(activity.getLayoutInflater());
        LiveSignInAdapter adapter = new LiveSignInAdapter(sign.list, (day, v, status, mode) -> callback.onItemClick(day, v, status, mode));
        // Seven columns, so each row holds one week of days.
        b.signRecyclerView.setLayoutManager(new GridLayoutManager(activity, 7));
        b.signRecyclerView.setAdapter(adapter);
        b.signTitle.setText(R.string.sign_title);
        b.signDesc.setText(activity.getString(R.string.sign_desc, sign.today));
        b.signHint.setText(R.string.sign_hint);
        b.signButton.setText(R.string.sign_now);
        // status here is the sign button and mode is the hint text.
        b.signButton.setOnClickListener(v -> callback.onSignClick(adapter, b.signButton, b.signHint));
        dialog = new Dialog(activity);
        b.signClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(b.getRoot());
        dialog.show();
    }
}
