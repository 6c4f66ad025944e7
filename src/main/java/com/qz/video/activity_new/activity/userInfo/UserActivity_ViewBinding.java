/*
 * Binds UserActivity's annotated fields and click methods entirely through AnnotatedViewBinding's
 * reflection, with no bindings of its own.
 */
package com.qz.video.activity_new.activity.userInfo;

import android.view.View;

import com.qz.video.activity_new.base.AnnotatedViewBinding;

/** ButterKnife's binding of UserActivity (found by ButterKnife.bind). */
public class UserActivity_ViewBinding extends AnnotatedViewBinding {
    public UserActivity_ViewBinding(UserActivity target, View source) {
        super(target, source);
    }
}
