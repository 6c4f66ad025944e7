package com.qz.video.activity_new.activity.message;

import com.qz.video.base.mvp.PlaceActivity;

/** Find and invite friends (opened from the settings). */
public class InviteFriendsActivity extends PlaceActivity {
}
