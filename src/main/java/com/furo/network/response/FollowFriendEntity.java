package com.furo.network.response;

/** The answer of a follow. */
public class FollowFriendEntity {
    private boolean data;

    public boolean getData() {
        return data;
    }
}
