package base.core.app.user.cache;

import com.furo.network.bean.CoverWall;
import com.qz.video.utils.JsonUtils;

import java.util.List;

import lib.core.base.prefs.AppPrefs;

/** The signed-in user's cover wall as last loaded, and the picture shown when a wall is empty. */
public class CoverWallCache {

    private static final String KEY = "key_cover_wall";

    public static String getDefaultCover() {
        return "";
    }

    public static void saveCoverWall(List<CoverWall> covers) {
        AppPrefs.getInstance().putString(KEY, JsonUtils.toJson(covers));
    }
}
