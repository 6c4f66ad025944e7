package com.qz.video.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.easylive.module.livestudio.model.SignViewModel;
import com.facial.spring.R;
import com.qz.video.utils.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The sign-in gift entry of a window: a tap signs today in and takes the day's gift. */
public class SignGiftHelper {

    /** onSigned (may be null) runs once the day is signed. */
    public static void attach(FragmentActivity activity, View decorView, Function0<Unit> onSigned) {
        View entry = decorView.findViewById(R.id.sign_gift_receive);
        if (entry != null) {
            entry.setOnClickListener(v -> new SignViewModel().sign(0, () -> {
                entry.setVisibility(View.GONE);
                ToastUtils.show(activity, R.string.sign_gift_received);
                return onSigned == null ? Unit.INSTANCE : onSigned.invoke();
            }));
        }
    }

    public static void setVisible(View signGiftView, boolean visible) {
        if (signGiftView != null) {
            signGiftView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
