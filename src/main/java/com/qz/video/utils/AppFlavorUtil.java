package com.qz.video.utils;

/** The build flavor's switches. */
public class AppFlavorUtil {

    public static boolean vipEnabled = true;
    public static boolean newHomeStyle = true;
    public static boolean purpleTheme = false;

    public static boolean isVipEnabled() {
        return vipEnabled;
    }

    public static boolean isNewHomeStyle() {
        return newHomeStyle;
    }

    public static boolean isPurpleTheme() {
        return purpleTheme;
    }

    public static boolean ysFlavor = false;
    public static boolean greenFlavor = false;
    public static boolean noRostrumFlavor = false;

    /** Other default avatars and gender badges. */
    public static boolean isYsFlavor() {
        return ysFlavor;
    }

    /** The green rank podium. */
    public static boolean isGreenFlavor() {
        return greenFlavor;
    }

    /** Rank podiums without the rostrum image. */
    public static boolean isNoRostrumFlavor() {
        return noRostrumFlavor;
    }

    public static boolean simpleMode = false;
    public static boolean wechatBindHidden = false;
    public static boolean inviteFriendHidden = false;
    public static boolean fixedTopic = false;

    /** Hides do-not-disturb, live-room invite and the user level in the settings. */
    public static boolean isSimpleMode() {
        return simpleMode;
    }

    public static boolean hideWechatBind() {
        return wechatBindHidden;
    }

    public static boolean hideInviteFriend() {
        return inviteFriendHidden;
    }

    /** Every live has the topic "颜控". */
    public static boolean isFixedTopic() {
        return fixedTopic;
    }

    public static boolean guideDisabled = false;
    public static boolean directUseMode = false;

    /** No gift-panel guides. */
    public static boolean isGuideDisabled() {
        return guideDisabled;
    }

    /** Backpack tools are used at once (no amount popup); the backpack guide presses "use". */
    public static boolean isDirectUseMode() {
        return directUseMode;
    }

    public static boolean anchorExitEnabled = true;
    public static boolean overseas = false;

    /** The anchor may end a solo call from its exit dialog. */
    public static boolean isAnchorExitEnabled() {
        return anchorExitEnabled;
    }

    /** Overseas flavor: recommendations after a call, the recharge dialog. */
    public static boolean isOverseas() {
        return overseas;
    }
}
