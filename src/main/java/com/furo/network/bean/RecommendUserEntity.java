/*
 * A recommended user: a name plus an untyped live value that the caller must cast or inspect.
 */
package com.furo.network.bean;

/** A recommended user. */
public class RecommendUserEntity {
    private Object live;
    private String name;

    public Object getLive() {
        return live;
    }

    public String getName() {
        return name;
    }
}
