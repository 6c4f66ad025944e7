package lib.core.base.cache;

import com.furo.network.response.UserInfoEntity;
import com.qz.video.utils.JsonUtils;

import lib.core.base.prefs.AppPrefs;

/** What the app remembers for a signed-in user. */
public class UserCache {

    /** The room the user's guard card was used in. */
    public static void saveGuardRoom(String userId, String roomNo) {
        AppPrefs.getInstance().putString("key_guard_room_" + userId, roomNo);
    }

    /** The last profile seen of a user (name, nickname, avatar …), kept as JSON. */
    public static void update(UserInfoEntity user) {
        AppPrefs.getInstance().putString("key_user_" + user.getName(), JsonUtils.toJson(user));
    }
}
