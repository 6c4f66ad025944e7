/*
 * Asks the user to confirm, then uses one of the given tool through the static use, which callers
 * can also call with a room, target user or other ids. use sends the request off the main thread
 * and shows a success toast on the main thread.
 */
package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.easylive.module.livestudio.repository.LiveStudioRepository;
import com.easylive.sdk.network.observer.ToastObserver;
import com.facial.spring.R;
import com.qz.video.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Confirms using one of a tool that works on the user alone, then uses it. */
public class ToolUseDialog extends AlertDialog {

    public ToolUseDialog(Context context, int toolId) {
        super(context);
        setMessage(context.getString(R.string.tool_use_confirm));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
        // The dialog path sends a count of 1 and null vid, target user, pk id and fid.
        // Concatenation turns the int id into a string.
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (d, which) -> use(context, "" + toolId, null, 1, null, null, null));
    }

    /** Uses the tools and tells how it went. */
    public static void use(Context context, String toolId, String vid, int number, String toUser, String pkId, String fid) {
        // The second argument is always "1" here. The count is turned into a string before it goes
        // to the repository.
        LiveStudioRepository.INSTANCE.useTool(toolId, "1", vid, "" + number, toUser, pkId, fid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastObserver<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.show(context, R.string.txt_use_success);
                    }
                });
    }
}
