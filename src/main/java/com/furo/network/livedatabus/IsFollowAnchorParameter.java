package com.furo.network.livedatabus;

/** An anchor followed from a user-info dialog (LiveDataBusX key USER_INFO_DIALOG_IS_FOLLOW_ANCHOR). */
public class IsFollowAnchorParameter {

    private final String anchorName;

    public IsFollowAnchorParameter(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorName() {
        return anchorName;
    }
}
