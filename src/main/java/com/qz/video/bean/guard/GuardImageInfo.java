package com.qz.video.bean.guard;

import java.util.List;

/** An anchor's guard images; hideImage is true while the user shows the default image. */
public class GuardImageInfo {

    private boolean hideImage;
    private List<Image> images;

    public boolean isHideImage() {
        return hideImage;
    }

    public List<Image> getImages() {
        return images;
    }

    /** An image and the guard levels it is for (e.g. "5级"). */
    public static class Image {

        private String id;
        private String url;
        private String levelRange;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getLevelRange() {
            return levelRange;
        }

        public void setLevelRange(String levelRange) {
            this.levelRange = levelRange;
        }
    }
}
