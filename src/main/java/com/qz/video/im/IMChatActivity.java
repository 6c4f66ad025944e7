package com.qz.video.im;

import android.content.Context;
import android.content.Intent;

import com.qz.video.base.mvp.PlaceActivity;

/** The place of the IM conversation with imUser. */
public class IMChatActivity extends PlaceActivity {

    public static void startChat(Context context, String imUser, String nickname, String avatar) {
        context.startActivity(new Intent(context, IMChatActivity.class).putExtra("extra_im_user", imUser)
                .putExtra("extra_nickname", nickname).putExtra("extra_avatar", avatar));
    }

    /** The conversation with the user of that id. */
    public static void startChat(Context context, String userId) {
        context.startActivity(new Intent(context, IMChatActivity.class).putExtra("extra_user_id", userId));
    }
}
