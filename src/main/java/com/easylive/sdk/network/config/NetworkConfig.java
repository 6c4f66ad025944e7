package com.easylive.sdk.network.config;

import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.response.UserInfoEntity;

/** The signed-in user's number, as the network layer sends it. */
public class NetworkConfig {

    public static final NetworkConfig INSTANCE = new NetworkConfig();

    public String getUserNumber() {
        UserInfoEntity user = AppLocalConfig.getUserInfo();
        return user == null ? null : user.getName();
    }
}
