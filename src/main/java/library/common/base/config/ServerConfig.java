package library.common.base.config;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.facial.spring.R;

/** The server environment the app talks to: its base URL (the setting "server.url"). */
public class ServerConfig {

    public static String getEnvironment() {
        return System.getProperty("server.url", EVBaseNetworkClient.appContext.getString(R.string.server_url));
    }
}
