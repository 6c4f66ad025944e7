package com.qz.video.bean.eventbus;

/** A double tap on the home tab: the home page scrolls to the top and refreshes. */
public class RefreshMainPageFragmentEvent {
}
