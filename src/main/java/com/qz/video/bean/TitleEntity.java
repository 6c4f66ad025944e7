package com.qz.video.bean;

/** A tab title and the count shown after it. */
public class TitleEntity {

    private final String name;
    private int num;

    public TitleEntity(String name, int num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
