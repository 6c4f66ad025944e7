package com.qz.video.mvp.bean;

import java.util.List;

/** A page of an anchor's contributor board, with the viewer's own place on it. */
public class ContributorBean {

    private Users users;
    private int rank;
    private long rankScore;
    private String rankDesc;

    public Users getUsers() {
        return users;
    }

    public int getRank() {
        return rank;
    }

    public long getRankScore() {
        return rankScore;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public static class Users {

        private List<ContributorListBean> list;
        private int count;

        public List<ContributorListBean> getList() {
            return list;
        }

        /** The rows on this page. */
        public int getCount() {
            return count;
        }
    }
}
