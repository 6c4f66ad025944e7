/*
 * Holds what the animation layer needs for one gift: the name, the sender's nickname, a zero-based
 * combo index, an AnimType and flags. The constructor sets the name, nickname and index, turns
 * comments on and chooses GIFT. There are no setters, so giftType keeps its default of 0.
 */
package com.qz.video.view.gift.message;

import com.qz.video.view.gift.action.type.AnimType;

/** A gift or notice shown by the animation layer. */
public class GiftMessage {
    private String giftName;
    private boolean showComment;
    private AnimType animType;
    private int giftType;
    private String nickname;
    private int comboIndex;

    public String getGiftName() {
        return giftName;
    }

    public boolean isShowComment() {
        return showComment;
    }

    public AnimType getAnimType() {
        return animType;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getNickname() {
        return nickname;
    }

    public int getComboIndex() {
        return comboIndex;
    }

    public GiftMessage(String giftName, String nickname, int comboIndex) {
        this.giftName = giftName;
        this.nickname = nickname;
        this.comboIndex = comboIndex;
        this.showComment = true;
        this.animType = AnimType.GIFT;
    }
}
