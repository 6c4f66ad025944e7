/*
 * Shows a fixed title and message inviting the user to open VIP, with a confirm button that only
 * closes it; as a DialogFragment it is built in onCreateDialog and recreated by the fragment
 * manager.
 */
package com.qz.video.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.facial.spring.R;

/** Invites a user who is not VIP to open VIP. */
public class HomeOpenVipDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.home_open_vip_title)
                .setMessage(R.string.home_open_vip_message).setPositiveButton(R.string.confirm, null).create();
    }
}
