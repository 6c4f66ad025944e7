package com.furo.network.bean;

/** One day of the sign-in week; status 3 = signed, 2 = missed, 1 = today, 0 = to come. */
public class TaskSign {

    public static final int STATUS_SIGNED = 3;
    public static final int STATUS_MISSED = 2;

    private int day;
    private int status;
    private int experience;

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExperience() {
        return experience;
    }
}
