package com.qz.video.bean.event;

/** Shows or hides the notice button of the home page. */
public class ShowNoticeBtnEvent {

    public final boolean show;

    public ShowNoticeBtnEvent(boolean show) {
        this.show = show;
    }
}
