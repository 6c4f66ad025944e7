package com.furo.network.bean;

import java.util.List;

/** The daily sign-in week: whether today is signed, today's day (1-7) and each day's cell. */
public class SignEntity {

    public boolean signed;
    public int today;
    public List<TaskSign> list;
}
