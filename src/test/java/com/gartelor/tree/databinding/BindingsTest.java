/*
 * Robolectric checks of the generated view bindings in the databinding package. The first test
 * finds each binding class by listing that package's source files, inflates it into a themed
 * FrameLayout through its static inflate method, and checks that every public field is either the
 * root or the view found under the root by that field's id. The second calls bind on an empty
 * layout and checks that the error names the missing view.
 */
package com.gartelor.tree.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facial.spring.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Wrapped in AppTheme so layouts that use theme attributes inflate as they do in the app.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void everyBindingInflatesItsLayoutWithEveryField() throws Exception {
        // The path is relative to the working directory, so the test has to run from the module
        // root.
        String[] files = new File("src/main/java/com/gartelor/tree/databinding").list();
        // With 44 expected, an empty or wrong listing fails here instead of letting the loop pass
        // with nothing checked.
        assertEquals(44, files.length);
        FrameLayout parent = new FrameLayout(context);
        for (String file : files) {
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + file.replace(".java", ""));
            // attachToParent is true, which is why the root's parent must then be the FrameLayout.
            Object binding = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, true);
            View root = (View) type.getMethod("getRoot").invoke(binding);
            assertSame(file, parent, root.getParent());
            for (Field field : type.getFields()) {
                View view = (View) field.get(binding);
                assertTrue(file + "." + field.getName(), view == root || root.findViewById(view.getId()) == view);
            }
        }
    }

    @Test
    public void bindNamesTheFirstMissingView() throws Exception {
        // Called through reflection, so an exception thrown by bind arrives wrapped in
        // InvocationTargetException.
        Method bind = DialogShowInputBinding.class.getMethod("bind", View.class);
        try {
            bind.invoke(null, new FrameLayout(context));
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof NullPointerException);
            // The message carries the full resource name of the id that bind could not find, here
            // bottom_rl.
            assertEquals("Missing required view with ID: com.facial.spring:id/bottom_rl", e.getCause().getMessage());
        }
    }
}
