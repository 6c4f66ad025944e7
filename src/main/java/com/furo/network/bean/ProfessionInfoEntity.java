package com.furo.network.bean;

/** One entry of the profession dictionary. */
public class ProfessionInfoEntity {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
