package com.qz.video.mvp.event;

/** Asks the screen to open the recharge. */
public class PayEvent {
}
