/*
 * Binds each TaskSign to a day cell. A signed day shows the signed text on a highlighted
 * background, and any other day shows its day number. Every day shows its experience gain. Only
 * missed days show the extra text and take taps. A tap passes the day, the cell and its two text
 * views to the listener so the caller can update them.
 */
package com.qz.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facial.spring.R;
import com.furo.network.bean.TaskSign;
import com.gartelor.tree.databinding.ItemNewLiveSignBinding;

import java.util.List;

/** The days of the sign-in week; a missed day can be tapped to make it up. */
public class LiveSignInAdapter extends RecyclerView.Adapter<LiveSignInAdapter.Holder> {

    public interface OnMakeUpListener {
        void onMakeUp(int day, View itemView, AppCompatTextView status, AppCompatTextView mode);
    }

    /**
     * Public and replaceable, and a null list shows no cells. Whoever changes it has to notify the
     * adapter.
     */
    public List<TaskSign> signList;
    private final OnMakeUpListener listener;

    public LiveSignInAdapter(List<TaskSign> signList, OnMakeUpListener listener) {
        this.signList = signList;
        this.listener = listener;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemNewLiveSignBinding binding;

        Holder(ItemNewLiveSignBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemNewLiveSignBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskSign sign = signList.get(position);
        ItemNewLiveSignBinding b = holder.binding;
        boolean signed = sign.getStatus() == TaskSign.STATUS_SIGNED;
        b.tvSignDay.setText(signed ? b.getRoot().getContext().getString(R.string.sign_day_signed)
                : b.getRoot().getContext().getString(R.string.sign_day, sign.getDay()));
        // Resource 0 clears the background, which a recycled cell from a signed day would
        // otherwise keep.
        b.tvSignDay.setBackgroundResource(signed ? R.drawable.shape_ffa946_solid_5 : 0);
        b.tvSignExperienceNum.setText("+" + sign.getExperience());
        boolean missed = sign.getStatus() == TaskSign.STATUS_MISSED;
        b.tvSignExperience.setVisibility(missed ? View.VISIBLE : View.GONE);
        // Setting null on the days that were not missed drops any listener a recycled cell kept
        // from a missed day.
        b.getRoot().setOnClickListener(missed ? v -> listener.onMakeUp(sign.getDay(), v,
                (AppCompatTextView) b.tvSignDay, (AppCompatTextView) b.tvSignExperience) : null);
    }

    @Override
    public int getItemCount() {
        return signList == null ? 0 : signList.size();
    }
}
