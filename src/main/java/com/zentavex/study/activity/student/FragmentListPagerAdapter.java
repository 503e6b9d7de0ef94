/*
 * Serves pages straight from the list it was given. FragmentPagerAdapter keeps fragments it has
 * already created and calls getItem only for positions it has not built yet. Changes to the list
 * therefore need notifyDataSetChanged.
 */
package com.zentavex.study.activity.student;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager: the fragments of a list, in its order.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
