package com.furo.network.bean;

import java.util.List;

/** A page of a user's personal pictures and videos. */
public class PersonalImageArrayEntity {

    private List<Image> images;

    public List<Image> getImages() {
        return images;
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
