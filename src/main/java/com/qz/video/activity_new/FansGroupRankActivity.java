/*
 * Shows the landscape fans-rank dialog's layout as a full screen. The back icon closes it, and the
 * rank content is filled in by FansGroupRankDialog.bindRank using the same binding.
 */
package com.qz.video.activity_new;

import android.os.Bundle;

import com.gartelor.tree.databinding.DialogLandscapeFansRankBinding;
import com.qz.video.activity_new.dialog.FansGroupRankDialog;
import com.qz.video.base.BaseActivity;

/** The fan groups' rank by this month's or all-time experience. */
public class FansGroupRankActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogLandscapeFansRankBinding binding = DialogLandscapeFansRankBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivCommonBack.setOnClickListener(v -> finish());
        FansGroupRankDialog.bindRank(binding);
    }
}
