/*
 * A dialog fragment configured through its Builder, which writes the fragment manager and the user
 * and close callbacks straight into a single instance and returns it from build. showRecommend
 * shows that instance under the tag "recommend" with the stored manager, and a cancel hands the
 * dialog itself to the close callback.
 */
package com.qz.video.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.furo.network.bean.RecommendUserEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Recommended users after a call: tapping one or closing reports to the builder's callbacks. */
public class LiveRecommendDialog extends DialogFragment {
    private FragmentManager manager;
    private Function1<RecommendUserEntity, Unit> onUserClick;
    private Function1<LiveRecommendDialog, Unit> onCloseClick;

    public static class Builder {
        private final LiveRecommendDialog dialog = new LiveRecommendDialog();

        public Builder(FragmentManager manager) {
            dialog.manager = manager;
        }

        public Builder setOnUserClick(Function1<RecommendUserEntity, Unit> onUserClick) {
            dialog.onUserClick = onUserClick;
            return this;
        }

        public Builder setOnCloseClick(Function1<LiveRecommendDialog, Unit> onCloseClick) {
            dialog.onCloseClick = onCloseClick;
            return this;
        }

        public LiveRecommendDialog build() {
            return dialog;
        }
    }

    public void showRecommend(String anchorName) {
        show(manager, "recommend");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs after the base class handles the cancel; the callback is invoked without a check,
        // so setOnCloseClick must be called on the Builder before the dialog is shown.
        onCloseClick.invoke(this);
    }
}
