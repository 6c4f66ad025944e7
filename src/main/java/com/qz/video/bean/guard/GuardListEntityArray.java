/*
 * Wraps the single row class shared by guard and manager lists; of its fields, only type can be
 * changed after loading.
 */
package com.qz.video.bean.guard;

/** Holder of the guard list row type. */
public class GuardListEntityArray {

    /** A guard (type 1) or a manager (type 2) of an anchor. */
    public static class GuardEntity {

        private String name;
        private String nickname;
        private String logourl;
        private int guardian_level;
        private boolean manager;
        private int type;

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLogourl() {
            return logourl;
        }

        public int getGuardian_level() {
            return guardian_level;
        }

        public boolean isManager() {
            return manager;
        }

        public int getType() {
            return type;
        }

        /**
         * Being settable, type lets a list that mixes guards and managers tag each row after
         * loading; manager is a separate flag from it.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
