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

    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    public static AppPrefs getInstance() {
        return getInstance(EVBaseNetworkClient.appContext);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
