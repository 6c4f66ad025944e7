package com.qz.video.bean.pay;

/** The buyer's e-coin balance after joining a fan group. */
public class BuyFanResultEntity {

    private long balance;

    public long getBalance() {
        return balance;
    }
}
