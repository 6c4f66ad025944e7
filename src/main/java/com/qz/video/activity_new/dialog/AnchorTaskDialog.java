/*
 * Holds a vertical row container as its view and fetches the room's tasks every time the dialog
 * starts, on the io scheduler with results on the main thread. Each successful response clears the
 * rows and inflates one row per task, showing its content, its reward and either a done text or
 * its progress against the target. Failures are left to ToastObserver's handling.
 */
package com.qz.video.activity_new.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.easylive.sdk.network.observer.ToastObserver;
import com.facial.spring.R;
import com.gartelor.tree.databinding.ItemUserAnchorTaskBinding;
import com.qz.video.bean.AnchorTaskEntity;

import java.util.List;

import core.common.base.api.service.LiveApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The anchor task list of a room: each time it shows, the server's tasks with their state in this call, a row each. */
public class AnchorTaskDialog extends AlertDialog {

    private final String vid;
    private final LinearLayout rows;

    public AnchorTaskDialog(Context context, String vid) {
        super(context);
        this.vid = vid;
        // The container lives as long as the dialog, and its rows are rebuilt on each show.
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        setTitle(R.string.anchor_tasks);
        setView(rows);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LiveApiService.getAnchorTasks(vid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ToastObserver<List<AnchorTaskEntity>>(getContext()) {
                    @Override
                    public void onSuccess(List<AnchorTaskEntity> tasks) {
                        // Clearing first keeps a second show from adding a duplicate set of rows.
                        rows.removeAllViews();
                        for (AnchorTaskEntity task : tasks) {
                            // Passing true attaches each row to the container as it is inflated,
                            // so no addView call is needed.
                            ItemUserAnchorTaskBinding row = ItemUserAnchorTaskBinding.inflate(getLayoutInflater(), rows, true);
                            row.tvTaskContent.setText(task.getContent());
                            row.tvTaskReward.setText(task.getReward());
                            row.tvTaskStatus.setText(task.isDone() ? getContext().getString(R.string.anchor_task_done)
                                    : getContext().getString(R.string.anchor_task_progress, task.getProgress(), task.getTarget()));
                        }
                    }
                });
    }
}
