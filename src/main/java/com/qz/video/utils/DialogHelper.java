/*
 * Builds the app's AlertDialogs: confirmations, tips, number inputs, live-room and gift notices,
 * and the recharge prompt. Every create* method returns a dialog that is not yet shown, for the
 * caller to show. The show* methods display theirs at once, and some of them return it. Button
 * handlers pass the click to callbacks or listeners that the caller supplies; only the recharge
 * dialog starts an activity itself. The start-up notice is read from AppPrefs and removed there,
 * so it appears once.
 */
package com.qz.video.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.text.TextUtils;
import android.widget.EditText;

import com.facial.spring.R;
import com.gartelor.tree.databinding.YiCoinShortageLayoutBinding;
import com.qz.video.activity.CashInActivityEx;
import com.qz.video.bean.chat.IMReceiveEntity;

import java.lang.ref.WeakReference;

import core.common.base.callback.ConfirmDialogCallbacks;
import core.common.base.callback.UserCallCallback;
import java.lang.ref.WeakReference;

import lib.core.base.prefs.AppPrefs;

public class DialogHelper {

    /** Prefs key of a start-up notice the server's config left to show once. */
    public static final String KEY_STARTUP_NOTICE = "key_startup_notice";

    /** Publishing needs the phone bound and the real-name certification done. */
    public static Dialog createAuthDialog(Activity activity) {
        // The confirm button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(activity).setMessage(R.string.live_auth_tip).setPositiveButton(R.string.confirm, null).create();
    }

    public static Dialog showConfirmDialog(Context context, String message, boolean cancelable,
                                           ConfirmDialogCallbacks.ConfirmCallback callback) {
        // When cancelable is true, a back press or an outside tap closes the dialog without
        // calling either callback method. The callback must not be null, because each button calls
        // it without a check.
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(R.string.confirm, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onCancel())
                .show();
    }

    /** One button; the callback runs on confirm. */
    public static Dialog showTipDialog(Context context, String message, ConfirmDialogCallbacks.ConfirmCallback callback) {
        // Not cancelable, so a back press cannot close it and the button is the user's only way
        // out.
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> callback.onConfirm()).show();
    }

    /**
     * With showInputDialog, dismiss follows onInput on confirm as well, because every close goes
     * through the dismiss listener.
     */
    public interface InputDialogCallback {
        void onInput(String text);

        void dismiss();
    }

    /** A number input: onInput with the text on confirm, dismiss when the dialog closes. */
    public static void showInputDialog(Context context, InputDialogCallback callback) {
        // The EditText is the dialog's whole content view; its text is read when confirm is
        // pressed, as a string that may be empty.
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(context).setView(input)
                .setPositiveButton(R.string.confirm, (dialog, which) -> callback.onInput(input.getText().toString()))
                .setOnDismissListener(dialog -> callback.dismiss()).show();
    }

    /**
     * Shows the stored notice at most once. The key is removed before the dialog appears, so a
     * later call finds nothing even if this dialog is never confirmed. A missing or empty notice
     * shows nothing.
     */
    public static void showStartupDialog(Activity activity) {
        AppPrefs prefs = AppPrefs.getInstance(activity);
        String notice = prefs.getString(KEY_STARTUP_NOTICE);
        if (!TextUtils.isEmpty(notice)) {
            prefs.remove(KEY_STARTUP_NOTICE);
            new AlertDialog.Builder(activity).setMessage(notice).setPositiveButton(R.string.confirm, null).show();
        }
    }

    /** Tells the user it joined the anchor's fan group at the tier level (1 to 3). */
    public static void showJoinFansGroupDialog(WeakReference<Activity> activityRef, String anchorName, int level, boolean fromLive) {
        // The activity is held weakly, so a call that arrives after the screen has gone or is
        // finishing returns without showing anything.
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // level counts from 1: level 1 reads the first entry of fans_tiers. A level outside the
        // array's range throws ArrayIndexOutOfBoundsException.
        String tier = activity.getResources().getStringArray(R.array.fans_tiers)[level - 1];
        new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.join_fans_success, anchorName, tier))
                .setPositiveButton(R.string.confirm, null).show();
    }

    /** A user asks for a solo call: accept or refuse. */
    public static Dialog createUserCallDialog(Context context, IMReceiveEntity.UserCall userCall, UserCallCallback callback) {
        // Not cancelable, so the user must accept or refuse; each button calls its own callback
        // method.
        return new AlertDialog.Builder(context).setMessage(context.getString(R.string.solo_user_call, userCall.getNickname()))
                .setCancelable(false)
                .setPositiveButton(R.string.solo_accept, (dialog, which) -> callback.onAccept())
                .setNegativeButton(R.string.solo_refuse, (dialog, which) -> callback.onRefuse())
                .create();
    }

    /**
     * Receives the price from showSoloPriceDialog, and only when that price passes the minimum
     * check.
     */
    public interface OnPriceSelected {
        void onPrice(int price);
    }

    /** OK runs onConfirm; built, not shown. */
    public static Dialog createConfirmDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        // Cancel only closes the dialog; onConfirm receives the dialog and BUTTON_POSITIVE as
        // which.
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.confirm, onConfirm).setNegativeButton(R.string.cancel, null).create();
    }

    /** The solo price in coins a minute; minimum is the lowest price taken (0: any price above 0). */
    public static void showSoloPriceDialog(Activity activity, int price, int minimum, OnPriceSelected listener) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field starts with the current price, so the user edits it instead of typing it
        // again.
        input.setText(String.valueOf(price));
        new AlertDialog.Builder(activity).setTitle(R.string.solo_price_title).setView(input)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    String text = input.getText().toString();
                    // A price is taken only when it is strictly above max(minimum, 0). With
                    // minimum 10, the price 10 is dropped and 11 passes. With minimum 0 or below,
                    // any value from 1 up passes. An empty or rejected entry closes the dialog
                    // without calling the listener.
                    if (!text.isEmpty() && Integer.parseInt(text) > Math.max(minimum, 0)) {
                        listener.onPrice(Integer.parseInt(text));
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** Type 3: going live needs a bound phone. */
    public static Dialog createTipDialog(Context context, int type) {
        // Any type other than 3 shows the general live preparation tips.
        return new AlertDialog.Builder(context).setMessage(type == 3 ? R.string.live_bind_phone_tip : R.string.live_prepare_tips)
                .setPositiveButton(R.string.confirm, null).create();
    }

    public static void showLivePrepareTips(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.live_prepare_tips).setPositiveButton(R.string.confirm, null).show();
    }

    public static void showContinueLiveDialog(Activity activity, DialogInterface.OnClickListener onContinue,
                                              DialogInterface.OnClickListener onDiscard) {
        // Not cancelable, so the interrupted live must be continued or discarded through one of
        // the two buttons.
        new AlertDialog.Builder(activity).setMessage(R.string.live_continue_interrupted).setCancelable(false)
                .setPositiveButton(R.string.live_continue, onContinue).setNegativeButton(R.string.live_discard, onDiscard).show();
    }

    /** "Not enough e-coins": recharge (the cash-in screen) or cancel. */
    public static void showRechargeDialog(Context context, boolean cancelable) {
        // The inflated layout brings its own cancel and recharge text views. The dialog is
        // captured from show() so that both click handlers can dismiss it.
        YiCoinShortageLayoutBinding binding = YiCoinShortageLayoutBinding.inflate(LayoutInflater.from(context));
        Dialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(cancelable).show();
        binding.cancelTv.setOnClickListener(v -> dialog.dismiss());
        // Closes the dialog first, then opens the cash-in screen from the same context.
        binding.cashInTv.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, CashInActivityEx.class));
        });
    }

    /**
     * Does nothing when the activity has already been collected; the recharge prompt shown here is
     * not cancelable.
     */
    public static void showCoinNotEnoughDialog(WeakReference<Activity> activity) {
        if (activity.get() != null) {
            showRechargeDialog(activity.get(), false);
        }
    }

    public static Dialog createLoadingDialog(Activity activity, String message, boolean cancelOnTouchOutside, boolean cancelable) {
        Dialog dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable).create();
        // This call acts on the built Dialog, which is why it comes after create() and not on the
        // builder.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    /** The user's fan badge has expired: fan gifts need it renewed. */
    public static void showFansExpired(Context context, String tip) {
        // tip fills the placeholder in fans_badge_expired.
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.fans_badge_expired, tip))
                .setPositiveButton(R.string.confirm, null).show();
    }

    /** A guard gift needs a guard of the level (0: the guard has expired, the tips tell). */
    public static void showGuardTip(Context context, int sourceType, int level, String tips) {
        // A level above 0 shows the required guard level; 0 or below shows the tips text
        // unchanged.
        new AlertDialog.Builder(context).setMessage(level > 0 ? context.getString(R.string.guard_level_needed, level) : tips)
                .setPositiveButton(R.string.confirm, null).show();
    }

    /** A noble gift needs a higher noble level: onOpen opens the noble purchase. */
    public static Dialog createNobleDialog(Context context, View.OnClickListener onOpen, int mode) {
        // The positive button first gets a null listener. The show listener then replaces it,
        // because getButton returns the button only once the dialog is shown. As a result, an
        // onOpen click does not close the dialog by itself.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.noble_level_needed)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.open, null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(onOpen));
        return dialog;
    }
}
