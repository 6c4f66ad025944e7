package com.qz.video.bean.eventbus;

import android.os.Bundle;

/** An EventBus event: a code ("what") and an optional object. */
public class EventBusMessage {

    private final int what;
    private Object object;

    public EventBusMessage(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** The object when it is a Bundle of extras. */
    public Bundle getBundle() {
        return (Bundle) object;
    }
}
