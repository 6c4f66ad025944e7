/*
 * Shows up to three contributors as tappable slots in a bottom-aligned row. The constructor
 * inflates one slot per place and adds them in order 1, 0, 2, so place 0 sits in the middle. The
 * slots, names and stealths arrays are indexed by place, not by screen position. setContributor
 * fills a place and records its name and stealth flag, and the slot's click passes both to the
 * listener.
 */
package com.easyvaas.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facial.spring.R;
import com.qz.video.utils.ViewUtils;

/** The all-time top three contributors on a podium (2nd, 1st, 3rd): avatar in its frame and nickname. */
public class RiceRollContributorView extends LinearLayout {

    public interface OnContributorClickListener {
        void onContributorClick(String name, boolean stealth);
    }

    /**
     * Parallel arrays indexed by place 0 to 2; a null name marks a place not yet filled.
     */
    private final View[] slots = new View[3];
    private final String[] names = new String[3];
    private final boolean[] stealths = new boolean[3];
    private OnContributorClickListener listener;

    public RiceRollContributorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.BOTTOM);
        // Adding in this order puts place 1 on the left, place 0 in the centre and place 2 on the
        // right.
        for (int index : new int[]{1, 0, 2}) {
            View slot = LayoutInflater.from(context).inflate(R.layout.item_rice_roll_contributor_slot, this, false);
            slot.setOnClickListener(v -> {
                // A tap does nothing when no listener is set or the place is still empty; the
                // index is captured per slot, so the current name is read at tap time.
                if (listener != null && names[index] != null) {
                    listener.onContributorClick(names[index], stealths[index]);
                }
            });
            slots[index] = slot;
            addView(slot);
        }
    }

    /** Fills place index (0 to 2; others are ignored); a null frame shows none, a stealth user the mystery man. */
    public void setContributor(int index, String name, String logoUrl, String nickname, @Nullable Drawable frame, boolean stealth) {
        if (index < 0 || index > 2) {
            return;
        }
        names[index] = name;
        stealths[index] = stealth;
        // The ids are looked up inside this place's own slot, since all three slots share one
        // layout.
        ImageView avatar = slots[index].findViewById(R.id.slot_avatar);
        if (stealth) {
            avatar.setImageResource(R.drawable.ic_mystery_man);
        } else {
            ViewUtils.setUserIcon(getContext(), logoUrl, avatar);
        }
        ((ImageView) slots[index].findViewById(R.id.slot_frame)).setImageDrawable(frame);
        ((TextView) slots[index].findViewById(R.id.slot_nickname)).setText(stealth ? getContext().getString(R.string.mystery_man) : nickname);
    }

    public void setOnContributorClickListener(OnContributorClickListener listener) {
        this.listener = listener;
    }
}
