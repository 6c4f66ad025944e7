package com.easylive.module.livestudio;

import android.content.Context;
import android.content.Intent;

public class LiveStudioManager {

    /** Opens the live room of video vid as a viewer. */
    public static void watchLive(Context context, String vid) {
        context.startActivity(new Intent(context, LiveStudioActivity.class).putExtra(LiveStudioActivity.EXTRA_VID, vid));
    }

    /** Opens the room of the anchor that is live now (its room id is the anchor's name). */
    public static void openLiveRoom(Context context, String name) {
        watchLive(context, name);
    }
}
