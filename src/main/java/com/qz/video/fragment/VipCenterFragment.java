/*
 * Shows a noble level's privileges, the string list passed in the arguments under KEY_NODES, as a
 * plain one-line-per-item list view.
 */
package com.qz.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** A noble level's page: its privileges. */
public class VipCenterFragment extends Fragment {

    public static final String KEY_NOBLE_LEVEL = "key_noble_level";
    public static final String KEY_NODES = "key_nodes";

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set; a missing key gives null, which is
        // shown as an empty list.
        List<String> nodes = (List<String>) requireArguments().getSerializable(KEY_NODES);
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, nodes == null ? new ArrayList<>() : nodes));
        return list;
    }
}
