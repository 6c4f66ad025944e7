/*
 * The noble center's data: the levels on sale as NobleList entries, plus the user's current level,
 * its end time as a string and the renewal flag. All fields are read-only. Each NobleList entry
 * carries a level, its name, a monthly price, a rebate and a privilege list.
 */
package com.furo.network.bean;

import java.util.ArrayList;
import java.util.List;

/** The noble levels on sale and the user's own level. */
public class VipCenterEntity {

    private List<NobleList> nobleList;
    private int nobleLevel;
    private String nobleEndTime;
    private int continued;

    public List<NobleList> getNobleList() {
        return nobleList;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public String getNobleEndTime() {
        return nobleEndTime;
    }

    /** 1: renewed automatically. */
    public int getContinued() {
        return continued;
    }

    public static class NobleList {
        private int nobleLevel;
        private String name;
        private int ecoin;
        private int rebateECoin;
        /**
         * Declared as ArrayList, and getNodes hands back this list itself rather than a copy, so
         * editing it changes this entry.
         */
        private ArrayList<String> nodes;

        public int getNobleLevel() {
            return nobleLevel;
        }

        public String getName() {
            return name;
        }

        /** The price of a month. */
        public int getEcoin() {
            return ecoin;
        }

        public int getRebateECoin() {
            return rebateECoin;
        }

        /** The level's privileges. */
        public ArrayList<String> getNodes() {
            return nodes;
        }
    }
}
