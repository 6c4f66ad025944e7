/*
 * Loads the fan groups' ranking into a list for either the month or all time. The dialog inflates
 * its layout once, and showRank binds it and then shows it. bindRank wires the two tabs so each
 * tap reloads the list. loadRank fetches the chosen ranking off the main thread and refills the
 * shared list on the main thread. Failures are ignored, so the list keeps whatever it showed
 * before.
 */
package com.qz.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.easylive.sdk.network.observer.CustomObserver;
import com.easylive.sdk.network.response.FailResponse;
import com.facial.spring.R;
import com.gartelor.tree.databinding.DialogLandscapeFansRankBinding;
import com.qz.video.adapter_new.FansGroupRvAdapter;
import com.qz.video.bean.MineFansGroupEntity;

import java.util.ArrayList;
import java.util.List;

import core.common.base.api.service.LiveApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The fan groups' rank in a dialog (landscape); FansGroupRankActivity shows the same. */
public class FansGroupRankDialog extends Dialog {

    /**
     * Kept so that showRank binds the same inflated views that setContentView installed.
     */
    private final DialogLandscapeFansRankBinding binding;

    public FansGroupRankDialog(@NonNull Context context) {
        super(context);
        binding = DialogLandscapeFansRankBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivCommonBack.setOnClickListener(v -> dismiss());
    }

    public void showRank() {
        // Each call runs bindRank again, which builds a new list and adapter and starts a fresh
        // request for the month tab.
        bindRank(binding);
        show();
    }

    /** The month tab first; tv_total_rank switches to all-time experience. */
    public static void bindRank(DialogLandscapeFansRankBinding binding) {
        Context context = binding.getRoot().getContext();
        // The adapter and both tab listeners share this list. loadRank refills it in place, so the
        // adapter keeps seeing the same object.
        List<MineFansGroupEntity> groups = new ArrayList<>();
        FansGroupRvAdapter adapter = new FansGroupRvAdapter(context, groups);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        binding.tvMonthRank.setText(R.string.fans_rank_month);
        binding.tvTotalRank.setText(R.string.fans_rank_total);
        binding.tvMonthRank.setOnClickListener(v -> loadRank(binding, groups, adapter, false));
        binding.tvTotalRank.setOnClickListener(v -> loadRank(binding, groups, adapter, true));
        loadRank(binding, groups, adapter, false);
    }

    private static void loadRank(DialogLandscapeFansRankBinding binding, List<MineFansGroupEntity> groups, FansGroupRvAdapter adapter, boolean total) {
        // Bold marks the active tab: total true bolds tv_total_rank, and false bolds
        // tv_month_rank.
        binding.tvMonthRank.setTypeface(total ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        binding.tvTotalRank.setTypeface(total ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        LiveApiService.getFansGroupRank(total).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<List<MineFansGroupEntity>, Object>() {
                    @Override
                    public void onSuccess(List<MineFansGroupEntity> data) {
                        // Clearing before adding replaces the rows instead of appending them, so
                        // switching tabs never mixes month and all-time rows.
                        groups.clear();
                        groups.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> failResponse) {
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                    }
                });
    }
}
