/*
 * Shows a fixed explanation of exclusive gifts as a message dialog whose one confirm button only
 * closes it. As a DialogFragment, it is added by Companion.show under the tag
 * "ExclusiveGiftDialog" and built in onCreateDialog, so the fragment manager can recreate it after
 * a configuration change.
 */
package com.qz.video.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.facial.spring.R;

/** Tells what exclusive gifts are and how they are unlocked. */
public class ExclusiveGiftDialog extends DialogFragment {

    public static final Companion Companion = new Companion();

    public static class Companion {
        public void show(FragmentManager manager) {
            new ExclusiveGiftDialog().show(manager, "ExclusiveGiftDialog");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(R.string.exclusive_gift_desc)
                .setPositiveButton(R.string.confirm, null).create();
    }
}
