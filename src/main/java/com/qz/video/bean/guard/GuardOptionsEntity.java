/*
 * The outer object's count, tier list and default image can be replaced through setters, while
 * each GuardOption exposes only getters apart from its three public fields.
 */
package com.qz.video.bean.guard;

import java.util.List;

/** An anchor's three guard tiers as the signed-in user holds them, the guard count and the chosen guard image. */
public class GuardOptionsEntity {

    private int opened_peoples;
    private List<GuardOption> list;
    private String default_image_pic;

    public int getOpened_peoples() {
        return opened_peoples;
    }

    public void setOpened_peoples(int opened_peoples) {
        this.opened_peoples = opened_peoples;
    }

    public List<GuardOption> getList() {
        return list;
    }

    public void setList(List<GuardOption> list) {
        this.list = list;
    }

    public String getDefault_image_pic() {
        return default_image_pic;
    }

    public void setDefault_image_pic(String default_image_pic) {
        this.default_image_pic = default_image_pic;
    }

    /** A tier; open_status 1 when the user holds it, then expire_time (epoch ms) and the level figures count. */
    public static class GuardOption {

        /**
         * Public fields with no accessors, read and written directly, unlike the snake_case fields
         * below.
         */
        public boolean isAdvance;
        public List<Integer> advancePrivileges;
        public int guardianType;
        /**
         * An int, so any value other than 1 means the user does not hold the tier.
         */
        private int open_status;
        private int guardian_id;
        private String guardian_title;
        private int month_guardian_ecoin;
        private int upgrade_progress;
        private int guardian_level;
        private boolean is_level_max;
        private String upgrade_tips;
        /**
         * Expiry in epoch ms; is_expire is a separate flag delivered alongside it, not worked out
         * from it here.
         */
        private long expire_time;
        private boolean is_expire;
        private String present_tips;

        public int getOpen_status() {
            return open_status;
        }

        public int getGuardian_id() {
            return guardian_id;
        }

        public String getGuardian_title() {
            return guardian_title;
        }

        public int getMonth_guardian_ecoin() {
            return month_guardian_ecoin;
        }

        public int getUpgrade_progress() {
            return upgrade_progress;
        }

        public int getGuardian_level() {
            return guardian_level;
        }

        public boolean isIs_level_max() {
            return is_level_max;
        }

        public String getUpgrade_tips() {
            return upgrade_tips;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public boolean isIs_expire() {
            return is_expire;
        }

        /** The tip shown when every entry has expired. */
        public String getPresent_tips() {
            return present_tips;
        }
    }
}
