package com.easylive.sdk.im.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a public method taking an EVIMMessageEntity: it receives the chat messages of the listed types. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EVIMMessageReceiver {
    MessageType[] monitorFilter();
}
