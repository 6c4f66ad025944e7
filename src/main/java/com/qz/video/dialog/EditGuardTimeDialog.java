/*
 * Shows a list of hold lengths and, when one is picked, buys that many more months of the guard
 * tier through the guard repository. Companion.show packs the anchor, tracking and guardian ids
 * into the fragment arguments, stores the result callback on the instance and shows the fragment.
 * On success the new barley and e-coin balances go into app preferences before the callback gets
 * true; a failed response shows the server message and gives false, and an error gives false
 * silently.
 */
package com.qz.video.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.facial.spring.R;
import com.furo.network.bean.BuyGuardResultEntity;
import com.furo.network.repository.guard.GuardRepository;
import com.qz.video.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import lib.core.base.prefs.AppPrefs;

/** Lengthens the hold time of a guard tier the user holds by some months, each paid; tells onResult if it did. */
public class EditGuardTimeDialog extends DialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Index-matched to the entries of R.array.guard_hold_months: tapping the second entry passes
     * which = 1 and extends by MONTHS[1] = 3 months. The string array must list its lengths in
     * this order and have no more than four entries.
     */
    private static final int[] MONTHS = {1, 3, 6, 12};

    /**
     * Set only by Companion.show; a function cannot be put in the arguments Bundle, so it lives on
     * the instance.
     */
    private Function1<? super Boolean, Unit> onResult;

    public static final class Companion {

        public void show(FragmentManager fm, String anchorId, String trackingId, String guardianId, Function1<? super Boolean, Unit> onResult) {
            EditGuardTimeDialog dialog = new EditGuardTimeDialog();
            Bundle args = new Bundle();
            args.putString("anchorId", anchorId);
            args.putString("trackingId", trackingId);
            args.putString("guardianId", guardianId);
            dialog.setArguments(args);
            dialog.onResult = onResult;
            dialog.show(fm, EditGuardTimeDialog.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.edit_guard_time)
                .setItems(R.array.guard_hold_months, (dialog, which) -> extend(MONTHS[which])).create();
    }

    private void extend(int months) {
        Bundle args = requireArguments();
        AppPrefs prefs = AppPrefs.getInstance(requireContext());
        // guardianId is stored as a string and parsed to an int here; a value that is not a number
        // throws NumberFormatException before any request is made.
        GuardRepository.INSTANCE.buyGuard(Integer.parseInt(args.getString("guardianId")), args.getString("anchorId"), args.getString("trackingId"), months)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BuyGuardResultEntity>() {
                    @Override
                    public void onSuccess(@Nullable BuyGuardResultEntity data) {
                        // Stores the balances returned by the purchase under the asset preference
                        // keys before reporting success.
                        prefs.put("key_param_asset_barley_account", data.getBarley());
                        prefs.put("key_param_asset_e_coin_account", data.getEcoin());
                        onResult.invoke(true);
                    }

                    @Override
                    public void onFail(@Nullable BaseResponse<BuyGuardResultEntity> response) {
                        ToastUtils.show(EVBaseNetworkClient.appContext, response.getMessage());
                        onResult.invoke(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        onResult.invoke(false);
                    }
                });
    }
}
