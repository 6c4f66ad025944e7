/*
 * Barley and e-coin balances as longs, with getters only.
 */
package com.furo.network.bean;

/** The user's balances. */
public class MyAssetEntity {

    private long barley;
    private long ecoin;

    public long getBarley() {
        return barley;
    }

    public long getEcoin() {
        return ecoin;
    }
}
