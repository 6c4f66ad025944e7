package com.qz.video.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.text.TextUtils;

import com.facial.spring.R;
import com.gartelor.tree.databinding.YiCoinShortageLayoutBinding;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.bean.chat.IMReceiveEntity;

import core.common.base.callback.ConfirmDialogCallbacks;
import core.common.base.callback.UserCallCallback;
import java.lang.ref.WeakReference;

import lib.core.base.prefs.AppPrefs;

public class DialogHelper {

    /** Prefs key of a start-up notice the server's config left to show once. */
    public static final String KEY_STARTUP_NOTICE = "key_startup_notice";

    /** Publishing needs the phone bound and the real-name certification done. */
    public static Dialog createAuthDialog(Activity activity) {
        return new AlertDialog.Builder(activity).setMessage(R.string.live_auth_tip).setPositiveButton(R.string.confirm, null).create();
    }

    public static Dialog showConfirmDialog(Context context, String message, boolean cancelable,
                                           ConfirmDialogCallbacks.ConfirmCallback callback) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(R.string.confirm, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onCancel())
                .show();
    }

    public static void showStartupDialog(Activity activity) {
        AppPrefs prefs = AppPrefs.getInstance(activity);
        String notice = prefs.getString(KEY_STARTUP_NOTICE);
        if (!TextUtils.isEmpty(notice)) {
            prefs.remove(KEY_STARTUP_NOTICE);
            new AlertDialog.Builder(activity).setMessage(notice).setPositiveButton(R.string.confirm, null).show();
        }
    }

    /** A user asks for a solo call: accept or refuse. */
    public static Dialog createUserCallDialog(Context context, IMReceiveEntity.UserCall userCall, UserCallCallback callback) {
        return new AlertDialog.Builder(context).setMessage(context.getString(R.string.solo_user_call, userCall.getNickname()))
                .setCancelable(false)
                .setPositiveButton(R.string.solo_accept, (dialog, which) -> callback.onAccept())
                .setNegativeButton(R.string.solo_refuse, (dialog, which) -> callback.onRefuse())
                .create();
    }

    /** "Not enough e-coins": recharge (the cash-in screen) or cancel. */
    public static void showRechargeDialog(Context context, boolean cancelable) {
        YiCoinShortageLayoutBinding binding = YiCoinShortageLayoutBinding.inflate(LayoutInflater.from(context));
        Dialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(cancelable).show();
        binding.cancelTv.setOnClickListener(v -> dialog.dismiss());
        binding.cashInTv.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, CashInActivityEx.class));
        });
    }

    public static void showCoinNotEnoughDialog(WeakReference<Activity> activity) {
        if (activity.get() != null) {
            showRechargeDialog(activity.get(), false);
        }
    }

    public static Dialog createLoadingDialog(Activity activity, String message, boolean cancelOnTouchOutside, boolean cancelable) {
        Dialog dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    /** The user's fan badge has expired: fan gifts need it renewed. */
    public static void showFansExpired(Context context, String tip) {
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.fans_badge_expired, tip))
                .setPositiveButton(R.string.confirm, null).show();
    }

    /** A guard gift needs a guard of the level (0: the guard has expired, the tips tell). */
    public static void showGuardTip(Context context, int sourceType, int level, String tips) {
        new AlertDialog.Builder(context).setMessage(level > 0 ? context.getString(R.string.guard_level_needed, level) : tips)
                .setPositiveButton(R.string.confirm, null).show();
    }

    /** A noble gift needs a higher noble level: onOpen opens the noble purchase. */
    public static Dialog createNobleDialog(Context context, View.OnClickListener onOpen, int mode) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.noble_level_needed)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.open, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(onOpen));
        return dialog;
    }
}
