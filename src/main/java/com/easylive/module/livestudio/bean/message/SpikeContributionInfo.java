package com.easylive.module.livestudio.bean.message;

/** What one contributor needs to top an anchor's spike ranking, and what they have given at most. */
public class SpikeContributionInfo {

    private String anchorNickname;
    private String needEcoin;
    private String currentEcoin;

    public String getAnchorNickname() {
        return anchorNickname;
    }

    public String getNeedEcoin() {
        return needEcoin;
    }

    public String getCurrentEcoin() {
        return currentEcoin;
    }
}
