/*
 * Turns chat gift messages into chat comments. init stores the listener in a static field, and it
 * must run before dispatchGifts. dispatchGifts then builds one comment per gift, in list order.
 */
package com.qz.video.mvp.view.gift;

import android.app.Activity;

import com.furo.network.bean.GiftsBean;
import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.bean.socket.NewComment;
import com.qz.video.mvp.view.graffiti.GraffitiDisplayView;

import java.util.List;

/** Hands gifts from the chat to the full-screen layers; each gift also becomes a comment. */
public class GiftMessageDispatcher {
    public interface GiftMessageListener {
        void onComment(NewComment comment);
    }

    /**
     * Static, so it is shared by every screen; the last init call wins.
     */
    private static GiftMessageListener listener;

    public static void init(FrameSurfaceView frameView, SlideInOutView slideView, GiftMessageListener messageListener) {
        listener = messageListener;
    }

    public static void dispatchGifts(Activity activity, List<ChatGiftEntity> gifts, GraffitiDisplayView graffitiView, List<GiftsBean> giftCatalog) {
        for (ChatGiftEntity gift : gifts) {
            NewComment comment = new NewComment();
            comment.setType(2);
            comment.setNickname(gift.getNk());
            // The content is the gift name, " x " and the count, e.g. "Rose x 3".
            comment.setContent(gift.getGnm() + " x " + gift.getGcnt());
            listener.onComment(comment);
        }
    }
}
