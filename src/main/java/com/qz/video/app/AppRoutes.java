package com.qz.video.app;

/** The app's own URLs: router prefixes of the home tabs and the scheme of app links. */
public class AppRoutes {

    public static final String SCHEME = "qzvideo://";
    public static final String MAIN_PAGE = SCHEME + "home";
    public static final String MAIN_PAGE_FOLLOW = SCHEME + "follow";
    public static final String DISCOVERY = SCHEME + "discovery";
    public static final String MESSAGE = SCHEME + "message";
}
