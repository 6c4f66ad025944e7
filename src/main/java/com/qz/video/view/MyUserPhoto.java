package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.facial.spring.R;

/** A round user photo; a VIP's carries the VIP badge at its lower end corner. */
public class MyUserPhoto extends CircleImageView {

    public MyUserPhoto(Context context) {
        this(context, null);
    }

    public MyUserPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setForegroundGravity(Gravity.BOTTOM | Gravity.END);
    }

    /** vip: 1 for a VIP. */
    public void setIsVip(int vip) {
        setForeground(vip == 1 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_user_vip_badge) : null);
    }
}
