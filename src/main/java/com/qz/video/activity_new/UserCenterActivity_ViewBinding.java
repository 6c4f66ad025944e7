/*
 * Binds UserCenterActivity's annotated fields and click methods entirely through
 * AnnotatedViewBinding's reflection, adding nothing of its own.
 */
package com.qz.video.activity_new;

import android.view.View;

import com.qz.video.activity_new.base.AnnotatedViewBinding;

/** ButterKnife's binding of UserCenterActivity (found by ButterKnife.bind). */
public class UserCenterActivity_ViewBinding extends AnnotatedViewBinding {
    public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
        super(target, source);
    }
}
