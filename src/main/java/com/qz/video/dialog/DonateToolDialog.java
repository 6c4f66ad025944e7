/*
 * Builds a form with two number fields, the recipient's user number and a count prefilled from the
 * tool, and on confirm sends the tool id, count, user and current video id to the tool repository.
 * The request runs on an io thread and its result is handled on the main thread; on success a
 * toast shows and the listener is called. The click lambda reads the video id field at tap time,
 * so setVideoId only has to happen before confirm is tapped.
 */
package com.qz.video.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.easylive.sdk.network.observer.ToastObserver;
import com.facial.spring.R;
import com.qz.video.bean.gift.PackageToolEntity;
import com.qz.video.utils.ToastUtils;

import core.common.base.api.tool.ToolRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Gives backpack tools to another user: the user's number and how many (1 to the count owned). */
public class DonateToolDialog {

    public interface OnDonateSuccessListener {
        void onSuccess();
    }

    private final AlertDialog dialog;
    private String videoId;

    public DonateToolDialog(Context context, PackageToolEntity tool, OnDonateSuccessListener listener) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText user = new EditText(context);
        user.setHint(R.string.donate_to_user);
        user.setInputType(InputType.TYPE_CLASS_NUMBER);
        EditText number = new EditText(context);
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the tool's selected number, so confirming without editing gives away that
        // many; a selected number of 3 shows "3".
        number.setText(String.valueOf(tool.getSelectedNumber()));
        form.addView(user);
        form.addView(number);
        dialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.donate_tool, tool.getTool_name())).setView(form)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, which) -> ToolRepository.INSTANCE
                        .donateTool(tool.getTool_id(), number.getText().toString().trim(), user.getText().toString().trim(), videoId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ToastObserver<Object>(context) {
                            @Override
                            public void onSuccess(Object data) {
                                // Reached only after the repository reports success, so the toast
                                // and then the listener follow a completed gift.
                                ToastUtils.show(context, R.string.donate_success);
                                listener.onSuccess();
                            }
                        }))
                .create();
    }

    /**
     * Read when confirm is tapped, not when the dialog is built; if never set, the request goes
     * out with a null video id.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void show() {
        dialog.show();
    }
}
