/*
 * Binding decides from the caller's role and the row's type whether a row shows an action. A tap
 * calls setManager with the opposite of the row's manager type, and the request goes off the main
 * thread. A promotion only reports -1. A demotion drops the row locally and reports the server's
 * count. A failure toasts the server message, or the network-error text for other errors.
 */
package com.qz.video.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.facial.spring.R;
import com.qz.video.bean.guard.GuardListEntityArray.GuardEntity;
import com.qz.video.utils.ToastUtils;
import com.qz.video.utils.ViewUtils;

import java.util.List;

import core.common.base.api.service.LiveApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.base.callback.ResultCallback;

/**
 * Guard rows (type 1) and manager rows (type 2) of the caller's list. The anchor makes a guard a manager
 * (then tells the callback -1: reload the managers) or removes a manager (then tells it the managers left).
 */
public class GuardListAdapter extends RecyclerView.Adapter<GuardRowHolder> {

    private final Context context;
    private final List<GuardEntity> data;
    private final boolean isAnchor;
    private final ResultCallback<Integer> managerCallback;

    public GuardListAdapter(Context context, List<GuardEntity> data, boolean isAnchor, ResultCallback<Integer> managerCallback) {
        this.context = context;
        this.data = data;
        this.isAnchor = isAnchor;
        this.managerCallback = managerCallback;
    }

    @NonNull
    @Override
    public GuardRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuardRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GuardRowHolder holder, int position) {
        GuardEntity guard = data.get(position);
        boolean manager = guard.getType() == 2;
        // No action appears for non-anchors, nor on a guard row whose guard is already a manager.
        // For example, an anchor viewing a type 1 guard who is not a manager gets the set-manager
        // text, and a type 2 row gets remove-manager.
        String action = !isAnchor || (!manager && guard.isManager()) ? null
                : context.getString(manager ? R.string.remove_manager : R.string.set_manager);
        holder.bind(guard.getNickname(), context.getString(R.string.guard_level, guard.getGuardian_level()), action);
        ViewUtils.setUserIcon(context, guard.getLogourl(), holder.image);
        // Set on every row even when the action is hidden; a GONE view takes no taps, so only
        // shown actions fire.
        holder.action.setOnClickListener(v -> setManager(guard, !manager));
    }

    private void setManager(GuardEntity guard, boolean manager) {
        LiveApiService.setGuardManager(guard.getName(), manager).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer, Object>() {
                    @Override
                    public void onSuccess(Integer count) {
                        if (manager) {
                            managerCallback.onResult(-1);
                        } else {
                            // The adapter holds the caller's own list, so removing the guard by
                            // identity changes that list for the caller too.
                            data.remove(guard);
                            notifyDataSetChanged();
                            managerCallback.onResult(count);
                        }
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                        ToastUtils.show(context, failResponse.getMessage());
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                        ToastUtils.show(context, R.string.msg_network_bad);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
