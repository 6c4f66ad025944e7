package com.qz.video.bean.gift;

/** What a set of fragments composes into. */
public class BinaryValueEntity {

    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
