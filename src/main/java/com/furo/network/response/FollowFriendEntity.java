package com.furo.network.response;

/** The answer of a follow change: the new state. */
public class FollowFriendEntity {

    private boolean followed;

    public boolean getFollowed() {
        return followed;
    }
}
