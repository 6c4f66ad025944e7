/*
 * Lets the viewer choose which of an anchor's guard images appears, or fall back to the default.
 * The layout is built in code, with the default text above a three-column grid. showImages stores
 * the anchor id, loads the images and shows the dialog. Tapping a cell or the default text calls
 * choose, which sends the choice off the main thread. On success, choose reloads the dialog and
 * posts event 43 on the default EventBus.
 */
package com.qz.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.facial.spring.R;
import com.qz.video.activity_new.item.GuardImageRvAdapter;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.bean.guard.GuardImageInfo;
import com.qz.video.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import core.common.base.api.service.LiveApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/** The anchor's guard images in a dialog (landscape): pick one, or the default, to show in the room. */
public class GuardImageDialog extends Dialog {

    private final TextView setDefault;
    private final GuardImageRvAdapter adapter;
    /**
     * Set by showImages and read by both load and choose, so it has to be set before either of
     * them runs.
     */
    private String anchorId;

    public GuardImageDialog(@NonNull Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setDefault = new TextView(context);
        // The default choice goes through choose with the id "0", the same path the grid cells
        // use.
        setDefault.setOnClickListener(v -> choose("0"));
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter takes a Kotlin Function1, so the lambda returns Unit.INSTANCE to satisfy
        // that return type.
        adapter = new GuardImageRvAdapter(context, id -> {
            choose(id);
            return Unit.INSTANCE;
        });
        grid.setAdapter(adapter);
        content.addView(setDefault);
        content.addView(grid);
        setContentView(content);
    }

    public void showImages(String anchorId) {
        this.anchorId = anchorId;
        load();
        show();
    }

    private void load() {
        LiveApiService.getGuardImages(anchorId, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<GuardImageInfo, Object>() {
                    @Override
                    public void onSuccess(GuardImageInfo info) {
                        // When isHideImage is true the label shows the already-set text; otherwise
                        // it shows the set-default prompt.
                        setDefault.setText(info.isHideImage() ? R.string.already_set : R.string.set_default);
                        adapter.setData(info.getImages());
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                    }
                });
    }

    private void choose(String imageId) {
        LiveApiService.setGuardHideImage(imageId, anchorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Object, Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Reloading after success refreshes both the default label and the grid
                        // from the server's state.
                        load();
                        EventBus.getDefault().post(new EventBusMessage(43));
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        ToastUtils.show(getContext(), failResponse.getMessage());
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                    }
                });
    }
}
