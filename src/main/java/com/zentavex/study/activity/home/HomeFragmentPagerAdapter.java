/*
 * A thin subclass: the fragment manager and the fragment list go unchanged to
 * FragmentListPagerAdapter, which serves the pages.
 */
package com.zentavex.study.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zentavex.study.activity.student.FragmentListPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager: the fragments of a list, in its order.
 */
public class HomeFragmentPagerAdapter extends FragmentListPagerAdapter {

    public HomeFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
