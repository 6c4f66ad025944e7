package lib.core.base.cache;

import lib.core.base.prefs.AppPrefs;

/** What the app remembers for a signed-in user. */
public class UserCache {

    /** The room the user's guard card was used in. */
    public static void saveGuardRoom(String userId, String roomNo) {
        AppPrefs.getInstance().putString("key_guard_room_" + userId, roomNo);
    }
}
