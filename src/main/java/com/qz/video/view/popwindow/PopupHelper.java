/*
 * Shows a popup menu of fixed gift counts anchored to a view and reports either the chosen count
 * or a cancel to a PopupListener.
 */
package com.qz.video.view.popwindow;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

/** The gift-count picker. */
public class PopupHelper {

    public interface PopupListener {
        void onCancel();

        void onSelected(String numText, int count);
    }

    private static final int[] COUNTS = {1, 10, 66, 99, 188, 520, 1314};

    /** Shown at the anchor; closing it without a choice is a cancel. */
    public static void show(View anchor, PopupListener listener) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        for (int count : COUNTS) {
            // Each item's id is its count and its title is the count as text, so the listener
            // gets, for example, "66" and 66.
            menu.getMenu().add(Menu.NONE, count, Menu.NONE, String.valueOf(count));
        }
        // A one-element array lets the lambdas change the flag. The menu also dismisses after a
        // click, and the flag stops that dismissal from reporting a cancel as well.
        boolean[] chosen = {false};
        menu.setOnMenuItemClickListener(item -> {
            chosen[0] = true;
            listener.onSelected(item.getTitle().toString(), item.getItemId());
            return true;
        });
        menu.setOnDismissListener(m -> {
            if (!chosen[0]) {
                listener.onCancel();
            }
        });
        menu.show();
    }

    /** The gift count picker's choice. */
    public interface OnCountSelectListener {
        void onDismiss();

        void onCountSelected(String text, int count);
    }
}
