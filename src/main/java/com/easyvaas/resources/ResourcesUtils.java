package com.easyvaas.resources;

/** The app's downloadable resources; this build ships all it shows, so there is nothing to fetch. */
public class ResourcesUtils {

    public static final ResourcesUtils INSTANCE = new ResourcesUtils();

    public void preload() {
    }
}
