package com.easylive.module.livestudio.util.animationUtil;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.easyvaas.resources.view.SlideInOutView2;
import com.qz.video.mvp.view.dialog.GiftDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Opens the gift dialog for an anchor; id is the clip (or user) the gifts are for. */
public final class NewGiftDialogUtilsKt {

    private NewGiftDialogUtilsKt() {
    }

    public static void showGiftDialog(Context context, FragmentManager fm, String anchorName, String id, SlideInOutView2 slideView,
            boolean exclusive, Function0<Unit> onDismiss, Function1<Boolean, Unit> onSent) {
        GiftDialog dialog = new GiftDialog((FragmentActivity) context, exclusive);
        dialog.setAnchorName(anchorName);
        dialog.setVideoId(id);
        dialog.setOnDismissListener(d -> onDismiss.invoke());
        dialog.show();
    }
}
