package com.qz.video.bean.guard;

import java.util.List;

/** The user's guard entries for an anchor. */
public class GuardOptionsEntity {

    private List<GuardOption> list;

    public List<GuardOption> getList() {
        return list;
    }

    public void setList(List<GuardOption> list) {
        this.list = list;
    }

    public static class GuardOption {
        private boolean is_expire;
        private int guardian_level;
        private String present_tips;

        public boolean isIs_expire() {
            return is_expire;
        }

        public int getGuardian_level() {
            return guardian_level;
        }

        /** The tip shown when every entry has expired. */
        public String getPresent_tips() {
            return present_tips;
        }
    }
}
