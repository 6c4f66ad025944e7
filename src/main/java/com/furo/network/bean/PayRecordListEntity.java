package com.furo.network.bean;

/** One record of the user's points or coin history. */
public class PayRecordListEntity {

    private String description;
    private String time;
    private int barley;
    private long ecoin;

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public int getBarley() {
        return barley;
    }

    public long getEcoin() {
        return ecoin;
    }
}
