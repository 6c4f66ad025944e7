/*
 * A DialogFragment whose view is a plain ListView that PackageRecordActivity.loadRecords fills
 * with the records. It is made through Builder, which stores the FragmentManager that showDialog
 * later shows it on.
 */
package com.easylive.module.livestudio.dialog.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.qz.video.activity.PackageRecordActivity;

/** The backpack's tool records over a landscape room. */
public class PackageRecordDialog extends DialogFragment {

    private FragmentManager manager;

    /**
     * build hands the manager to the dialog; showDialog needs it, so a dialog created with new
     * instead of Builder has no manager to show on.
     */
    public static class Builder {
        private final FragmentManager manager;

        public Builder(FragmentManager manager) {
            this.manager = manager;
        }

        public PackageRecordDialog build() {
            PackageRecordDialog dialog = new PackageRecordDialog();
            dialog.manager = manager;
            return dialog;
        }
    }

    public void showDialog() {
        // The tag lets the manager find this dialog again.
        show(manager, "PackageRecordDialog");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        PackageRecordActivity.loadRecords(list);
        return list;
    }
}
