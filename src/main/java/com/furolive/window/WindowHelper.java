package com.furolive.window;

/** The floating live window; the app shows none yet, so there is nothing to close. */
public class WindowHelper {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void closeWindow() {
        }
    }
}
