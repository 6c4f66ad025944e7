package com.easylive.module.livestudio.bean.message;

import java.util.ArrayList;

/** The sizes of the contributor boards. */
public class ContributionNumBean {

    private ArrayList<RankNum> rankNum;

    public ArrayList<RankNum> getRankNum() {
        return rankNum;
    }
}
