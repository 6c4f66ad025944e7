/*
 * Shows one fragment per TabHost tab inside a container view, creating each fragment the first
 * time its tab is chosen and afterwards only hiding and showing it. addTab records each tab's
 * fragment class and arguments under the tab tag and adopts any fragment the FragmentManager
 * already holds under that tag. onTabChanged, registered as the TabHost's listener in the
 * constructor, hides the current tab's fragment and adds or shows the chosen one in one
 * transaction. The tag ties together the TabHost spec, the map key and the fragment's
 * FragmentManager tag. destroy unregisters the listener and drops every reference, so no other
 * method may run after it.
 */
package com.qz.video.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

/** Puts the fragment of the TabHost's current tab into the container; each is made on first show and kept. */
public class TabManager implements TabHost.OnTabChangeListener {

    private FragmentActivity activity;
    private TabHost tabHost;
    private final int containerId;
    /**
     * Keyed by tab tag; adding a spec whose tag is already present replaces the earlier entry.
     */
    private final Map<String, TabItem> tabs = new HashMap<>();
    /**
     * Null until the first tab change, so the first switch has nothing to hide.
     */
    private TabItem current;

    public static final class TabItem {
        private final String tag;
        private final Class<? extends Fragment> cls;
        private final Bundle args;
        private Fragment fragment;

        TabItem(String tag, Class<? extends Fragment> cls, Bundle args) {
            this.tag = tag;
            this.cls = cls;
            this.args = args;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    public TabManager(FragmentActivity activity, TabHost tabHost, @IdRes int containerId) {
        this.activity = activity;
        this.tabHost = tabHost;
        this.containerId = containerId;
        tabHost.setOnTabChangedListener(this);
    }

    public TabItem findTab(String tag) {
        return tabs.get(tag);
    }

    public void addTab(TabHost.TabSpec spec, Class<? extends Fragment> cls, @Nullable Bundle args) {
        // TabHost needs content for every tab, so a blank view fills that slot while the real page
        // lives in the container.
        spec.setContent(tag -> new View(activity));
        TabItem item = new TabItem(spec.getTag(), cls, args);
        // a fragment the system restored after a recreation stays hidden until its tab is shown
        FragmentManager fm = activity.getSupportFragmentManager();
        item.fragment = fm.findFragmentByTag(item.tag);
        if (item.fragment != null && !item.fragment.isHidden()) {
            fm.beginTransaction().hide(item.fragment).commitNowAllowingStateLoss();
        }
        tabs.put(item.tag, item);
        tabHost.addTab(spec);
    }

    @Override
    public void onTabChanged(String tag) {
        TabItem next = tabs.get(tag);
        if (next == null || next == current) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (current != null && current.fragment != null) {
            ft.hide(current.fragment);
        }
        if (next.fragment == null) {
            next.fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), next.cls.getName());
            next.fragment.setArguments(next.args);
            // Adding under the tab tag is what lets addTab find this fragment again after the
            // activity is recreated.
            ft.add(containerId, next.fragment, next.tag);
        } else {
            ft.show(next.fragment);
        }
        current = next;
        // Runs the transaction at once rather than later, and does not throw if the state has
        // already been saved.
        ft.commitNowAllowingStateLoss();
    }

    public void destroy() {
        tabHost.setOnTabChangedListener(null);
        tabs.clear();
        current = null;
        activity = null;
        tabHost = null;
    }
}
