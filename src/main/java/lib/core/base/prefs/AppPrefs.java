package lib.core.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.easylive.sdk.network.EVBaseNetworkClient;

/** The app's preferences. */
public class AppPrefs {

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** context may be null: the app's preferences are the same file. */
    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context == null ? EVBaseNetworkClient.appContext : context);
    }

    public static AppPrefs getInstance() {
        return getInstance(EVBaseNetworkClient.appContext);
    }

    public static AppPrefs getDefault() {
        return getInstance();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /** Clears every value (at logout); now == true writes at once instead of in the background. */
    public void reset(boolean now) {
        SharedPreferences.Editor editor = prefs.edit().clear();
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** The signed-in flag: set at sign-in, cleared when the session is found invalid. */
    public void setLogin(boolean login) {
        putBoolean("key_is_login", login);
    }

    public boolean isLogin() {
        return getBoolean("key_is_login", false);
    }

    /** The lottery switch of the server config. */
    public boolean isLotteryEnabled() {
        return getBoolean("key_lottery_enabled", false);
    }
}
