/*
 * Holds one live-room socket message as a set of optional parts, each in its own nested type: two
 * runways, a barrage, an author message, a noble opening, a solo question, a gift award, a level
 * message and an explosion lottery state. Each part is a private field reached by a getter with no
 * setter, and a part the message did not carry keeps its null default. WishInfo is a nested type
 * of four read-only values with getters of its own.
 */
package com.qz.video.bean.socket;

/** A live-room socket message; the gift rank view reads its wish. */
public class ChatMessageEntity {

    /** The anchor's gift wish: running while active, until expireAt (epoch ms). */
    public static class WishInfo {

        private long wishId;
        private boolean active;
        private long expireAt;
        private int currentNum;

        public long getWishId() {
            return wishId;
        }

        public boolean isActive() {
            return active;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public int getCurrentNum() {
            return currentNum;
        }
    }
    /**
     * Type of both runway and top_runway, so each carries the same int type, sender nick name and
     * detail text.
     */
    public static class RunwayEntity {
        private int type;
        private String nick_name;
        private String detail;

        public int getType() {
            return type;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getDetail() {
            return detail;
        }
    }

    public static class BarrageEntity {
        private String content;
    }

    public static class AuthorMsg {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    public static class SoloQuestionEntity {
        private String question;

        public String getQuestion() {
            return question;
        }
    }

    /**
     * ecoin is kept as a String, not a number, so a caller must parse it before doing any
     * arithmetic with it.
     */
    public static class GiftAwardEntity {
        private String name;
        private String ecoin;

        public String getName() {
            return name;
        }

        public String getEcoin() {
            return ecoin;
        }
    }

    /**
     * name, whole_room and animation travel with msg_html, a list of styled text fragments that
     * make up the level message.
     */
    public static class LevelMessageEntity {
        private boolean whole_room;
        private String name;
        private boolean animation;
        private java.util.List<com.qz.video.bean.serverparam.HtmlStyleEntity> msg_html;

        public boolean isWhole_room() {
            return whole_room;
        }

        public String getName() {
            return name;
        }

        public boolean isAnimation() {
            return animation;
        }

        public java.util.List<com.qz.video.bean.serverparam.HtmlStyleEntity> getMsg_html() {
            return msg_html;
        }
    }

    /**
     * runway and top_runway share RunwayEntity, so reading either works the same way.
     */
    private RunwayEntity runway;
    private RunwayEntity top_runway;
    private BarrageEntity barrage;
    private AuthorMsg authormsg;
    /**
     * The noble opening part uses a type from the bean package instead of a nested one.
     */
    private com.qz.video.bean.NobleOpenMessageEntity buy_noble_msg;
    private SoloQuestionEntity soloquestion;
    private GiftAwardEntity giftAward;
    private LevelMessageEntity level_msg;
    /**
     * Its single int, explosion, is the lottery state this message carries.
     */
    private ExplosionlotteryEntity explosionlottery;

    public RunwayEntity getRunway() {
        return runway;
    }

    public RunwayEntity getTop_runway() {
        return top_runway;
    }

    public BarrageEntity getBarrage() {
        return barrage;
    }

    public AuthorMsg getAuthormsg() {
        return authormsg;
    }

    public com.qz.video.bean.NobleOpenMessageEntity getBuy_noble_msg() {
        return buy_noble_msg;
    }

    public SoloQuestionEntity getSoloquestion() {
        return soloquestion;
    }

    public GiftAwardEntity getGiftAward() {
        return giftAward;
    }

    public LevelMessageEntity getLevel_msg() {
        return level_msg;
    }

    public ExplosionlotteryEntity getExplosionlottery() {
        return explosionlottery;
    }
}
