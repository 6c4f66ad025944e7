package com.furolive.window;

/** The floating mini live window; none is open in this app. */
public class WindowHelper {
    public static final WindowHelper INSTANCE = new WindowHelper();

    public void closeFloatWindow() {
    }
}
