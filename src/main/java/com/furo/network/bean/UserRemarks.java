/*
 * A list of remark entries, each pairing a user name with the text given as that user's remark;
 * both are read-only.
 */
package com.furo.network.bean;

import java.util.List;

/** The names the signed-in user gave other users. */
public class UserRemarks {

    private List<RemarkListEntity> remarkList;

    public List<RemarkListEntity> getRemarkList() {
        return remarkList;
    }

    public static class RemarkListEntity {

        private String name;
        private String remarks;

        public String getName() {
            return name;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
