package com.qz.video.bean;

import java.util.List;

/** An anchor's fan group as the signed-in user sees it: summary, top members and the three join tiers. */
public class FansOptionsEntity {

    private long fid;
    private String name;
    private int level;
    private int thisMonthExp;
    private int thisMonthRank;
    private int totalMembers;
    private int myExp;
    private PageBean<MineFansGroupEntity> memberList;
    private List<FansCostEntity> costList;

    public long getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getThisMonthExp() {
        return thisMonthExp;
    }

    public int getThisMonthRank() {
        return thisMonthRank;
    }

    public int getTotalMembers() {
        return totalMembers;
    }

    /** The signed-in user's experience in this group. */
    public int getMyExp() {
        return myExp;
    }

    public PageBean<MineFansGroupEntity> getMemberList() {
        return memberList;
    }

    public List<FansCostEntity> getCostList() {
        return costList;
    }

    /** A join tier: its monthly price and, when the user holds it, the expiry in epoch ms (else 0). */
    public static class FansCostEntity {

        private String name;
        private int price;
        private long expireAt;

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public long getExpireAt() {
            return expireAt;
        }
    }
}
