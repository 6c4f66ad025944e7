/*
 * play() builds a GiftMessage from the gift name, the entity's nk and the count, then passes it to
 * a callback held by weak reference, so the controller does not keep the callback's owner alive.
 */
package com.qz.video.view.gift;

import android.view.ViewGroup;

import com.qz.video.bean.socket.ChatGiftEntity;
import com.qz.video.view.gift.message.GiftMessage;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

import rx.functions.Action1;

/** Plays gifts on the gift layer (a renderer: no frames here) and reports each played gift to the callback. */
public class GiftAnimationController {
    private final WeakReference<Action1<GiftMessage>> onMessage;

    public GiftAnimationController(ViewGroup giftLayer, ViewGroup notificationLayer, WeakReference<Action1<GiftMessage>> onMessage) {
        this.onMessage = onMessage;
    }

    public void play(ChatGiftEntity entity, String name, int count) throws FileNotFoundException {
        // If the owner has been collected, get() returns null and the gift is dropped without a
        // report.
        Action1<GiftMessage> callback = onMessage.get();
        if (callback != null) {
            // comboIndex is zero-based: a count of 1 gives index 0, and a count of 5 gives 4.
            callback.call(new GiftMessage(name, entity.getNk(), count - 1));
        }
    }

    public void setGiftSource(Object source) {
    }

    public void setNotificationSource(Object source) {
    }

    public void release() {
    }
}
