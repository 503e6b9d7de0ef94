/*
 * Serves the statistics pages from a list the caller supplies, returning the fragment stored at
 * each position. StatCallback depends on this when it casts getItem's result to StatFragment to
 * hand it data.
 */
package com.zentavex.study.activity.student;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The pages of the statistics screen. */
public class StatPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public StatPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
