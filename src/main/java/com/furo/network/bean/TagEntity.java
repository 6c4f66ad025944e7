package com.furo.network.bean;

import java.io.Serializable;

/** One of a user's tags (handed to the profile editor). */
public class TagEntity implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
