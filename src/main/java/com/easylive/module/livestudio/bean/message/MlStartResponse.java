package com.easylive.module.livestudio.bean.message;

/** A started solo wait: its id and the heartbeat interval in seconds that keeps it alive. */
public class MlStartResponse {

    private long mlId;
    private int heartBtInt;

    public long getMlId() {
        return mlId;
    }

    public int getHeartBtInt() {
        return heartBtInt;
    }
}
