/*
 * Pager adapter over two parallel lists, the fragments and their titles, which setPages replaces
 * together. The page count comes from the fragment list alone, so the title list needs at least as
 * many entries as the fragment list.
 */
package com.qz.video.adapter.base_adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Fragment pages with their titles. */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public CommonFragmentPagerAdapter(FragmentManager manager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED. The
        // other created pages stop at STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setPages(List<String> titles, List<Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        // Redraws the pager after both lists have been swapped, so the count and the titles read
        // afterwards come from the same pair.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
