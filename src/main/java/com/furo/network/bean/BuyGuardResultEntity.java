package com.furo.network.bean;

/** The buyer's balances after a guard purchase. */
public class BuyGuardResultEntity {

    private long barley;
    private long ecoin;

    public long getBarley() {
        return barley;
    }

    public long getEcoin() {
        return ecoin;
    }
}
