/*
 * Lets the user buy a noble level. init loads the levels into the nobles field, and show lists
 * whatever that field holds at that moment. Picking a row calls open, which places the order and,
 * on success, saves the new level and reloads the user's assets. A shortage of e-coins opens the
 * recharge dialog; any other failure shows the server's message.
 */
package com.qz.video.mvp.view.dialog;

import android.app.AlertDialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.facial.spring.R;
import com.furo.bridge.model.UserModel;
import com.furo.network.bean.VipCenterEntity;
import com.furo.network.bean.VipEntity;
import com.furo.network.repository.noble.NobleRepository;
import com.qz.video.utils.DialogHelper;
import com.qz.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.base.prefs.AppPrefs;

/** The noble levels on sale: picking one buys a month of it with e-coins (recharge when short). */
public class VipDialog {

    private final FragmentActivity activity;
    /**
     * Starts empty, so a show before init's answer arrives lists no levels.
     */
    private List<VipCenterEntity.NobleList> nobles = new ArrayList<>();

    public VipDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Loads the levels. */
    public void init() {
        NobleRepository.getNobleInfo().subscribe(new ResponseObserver<VipCenterEntity>() {
            @Override
            public void onSuccess(@Nullable VipCenterEntity data) {
                // Replaces the whole list, so a later show reflects the newest answer.
                nobles = data.getNobleList();
            }
        });
    }

    public void show() {
        String[] items = new String[nobles.size()];
        for (int i = 0; i < items.length; i++) {
            // Each label is the name, two spaces, the price in e-coins and the per-month suffix
            // string.
            items[i] = nobles.get(i).getName() + "  " + nobles.get(i).getEcoin() + activity.getString(R.string.yibi_month);
        }
        // The label array is built from nobles at this moment, so index which picks the same level
        // the row showed.
        new AlertDialog.Builder(activity).setTitle(R.string.open_vip).setItems(items, (d, which) -> open(nobles.get(which))).show();
    }

    private void open(VipCenterEntity.NobleList noble) {
        NobleRepository.INSTANCE.openNoble(noble.getNobleLevel(), noble.getEcoin(), noble.getRebateECoin(), false, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<VipEntity>() {
                    @Override
                    public void onSuccess(@Nullable VipEntity data) {
                        // The new level is stored under "NOBLE_LEVEL" in the app prefs for other
                        // screens to read.
                        AppPrefs.getInstance(activity).putInt("NOBLE_LEVEL", data.getNobleLevel());
                        // The assets are reloaded so the balance reflects the coins just spent.
                        new UserModel().loadAsset(null);
                        ToastUtils.show(activity, activity.getString(R.string.noble_opened, noble.getName()));
                    }

                    @Override
                    public void onFail(@Nullable BaseResponse<VipEntity> response) {
                        // Only this error code leads to recharge; every other failure code is
                        // shown as a toast.
                        if ("E_ASSET_ECOIN_NOT_ENOUGH".equals(response.getCode())) {
                            DialogHelper.showRechargeDialog(activity, false);
                        } else {
                            ToastUtils.show(activity, response.getMessage());
                        }
                    }
                });
    }
}
