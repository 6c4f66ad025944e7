package com.furo.network.bean;

/** Whether the user has set a login password. */
public class CheckPasswordEntity {

    private boolean init;

    public boolean getInit() {
        return init;
    }
}
