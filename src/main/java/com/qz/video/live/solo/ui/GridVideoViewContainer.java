/*
 * Holds one child view per call participant and keeps a parallel list of Items in the same order,
 * so getItem(i) describes getChildAt(i). initViewContainer rebuilds both from scratch on every
 * call. The local participant is moved to index 0, and the rest follow in the map's key order.
 */
package com.qz.video.live.solo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The video cells of the call, one per uid, the local one first. */
public class GridVideoViewContainer extends FrameLayout {

    public GridVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Item {
        public long uid;

        Item(long uid) {
            this.uid = uid;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void initViewContainer(Context context, long localUid, HashMap<Long, View> uidToView) {
        removeAllViews();
        items.clear();
        List<Long> uids = new ArrayList<>(uidToView.keySet());
        // localUid is a primitive long, so this call boxes it and removes the matching value
        // rather than treating it as an index.
        uids.remove(localUid);
        if (uidToView.containsKey(localUid)) {
            uids.add(0, localUid);
        }
        for (long uid : uids) {
            items.add(new Item(uid));
            View view = uidToView.get(uid);
            // A view that still has a parent makes addView throw, so it is detached from its old
            // container first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    public Item getItem(int position) {
        return items.get(position);
    }
}
