/*
 * A noble purchase result: whether it succeeded, plus the level and end time it grants, read-only.
 */
package com.furo.network.bean;

/** The answer to a noble purchase. */
public class VipEntity {

    private boolean status;
    private int nobleLevel;
    private String nobleEndTime;

    public boolean getStatus() {
        return status;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public String getNobleEndTime() {
        return nobleEndTime;
    }
}
