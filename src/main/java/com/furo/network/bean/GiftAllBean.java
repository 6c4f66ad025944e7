package com.furo.network.bean;

import java.util.List;
import java.util.Map;

/** The gift catalog: the gifts, the tab names by tab key and the graffiti canvas. */
public class GiftAllBean {

    private List<GiftsBean> list;
    private Map<Integer, String> types;
    private CanvasBean canvas;

    public List<GiftsBean> getList() {
        return list;
    }

    public Map<Integer, String> getTypes() {
        return types;
    }

    public CanvasBean getCanvas() {
        return canvas;
    }

    /** How many gifts a graffiti takes (min to max) and their least spacing in px. */
    public static class CanvasBean {
        private int minNum;
        private int maxNum;
        private int granularity;

        public int getMinNum() {
            return minNum;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public int getGranularity() {
            return granularity;
        }
    }
}
