/*
 * Provides a static launcher that opens this screen with the user id and IM user as extras; the
 * screen adds no behaviour of its own.
 */
package com.qz.video.activity_new;

import android.content.Context;
import android.content.Intent;

import com.qz.video.base.mvp.PlaceActivity;

/** The place of a user's gift wall. */
public class UserPageGiftActivity extends PlaceActivity {

    public static void launch(Context context, String userId, String imUser) {
        context.startActivity(new Intent(context, UserPageGiftActivity.class).putExtra("extra_user_id", userId)
                .putExtra("extra_im_user", imUser));
    }
}
