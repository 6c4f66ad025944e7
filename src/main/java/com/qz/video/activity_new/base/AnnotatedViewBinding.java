/*
 * On construction, scans the target's declared fields for @BindView and assigns each one the view
 * found by its id in the source. It then scans the declared methods for @OnClick and attaches a
 * debounced listener to every listed id, which invokes the method by reflection. Only the target's
 * own class is scanned, so annotations declared in superclasses are not bound. unbind only drops
 * the target; the fields and listeners stay set.
 */
package com.qz.video.activity_new.base;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife's binding read from the screen's own @BindView fields and @OnClick methods (both kept at run time),
 * for screens whose binding the annotation processor would write: a screen's X_ViewBinding extends it.
 */
public class AnnotatedViewBinding implements Unbinder {

    /**
     * Cleared by unbind. The click listeners capture the constructor parameter rather than this
     * field.
     */
    private Object target;

    public AnnotatedViewBinding(Object target, View source) {
        this.target = target;
        try {
            for (Field field : target.getClass().getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind != null) {
                    // Makes private fields assignable here, as the setAccessible call below does
                    // for private methods.
                    field.setAccessible(true);
                    // Passing the field's declared type makes a view of the wrong class fail at
                    // bind time rather than later.
                    field.set(target, Utils.findRequiredViewAsType(source, bind.value(), "field '" + field.getName() + "'",
                            field.getType()));
                }
            }
            for (Method method : target.getClass().getDeclaredMethods()) {
                OnClick click = method.getAnnotation(OnClick.class);
                if (click == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : click.value()) {
                    Utils.findRequiredView(source, id, "method '" + method.getName() + "'")
                            .setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    try {
                                        // A method with one parameter receives the clicked view; a
                                        // method with any other parameter count is called with no
                                        // arguments.
                                        if (method.getParameterCount() == 1) {
                                            method.invoke(target, v);
                                        } else {
                                            method.invoke(target);
                                        }
                                    } catch (ReflectiveOperationException e) {
                                        // Wraps the cause unchecked; when the invoked method
                                        // itself threw, the cause is that method's own exception.
                                        throw new IllegalStateException(e.getCause());
                                    }
                                }
                            });
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
