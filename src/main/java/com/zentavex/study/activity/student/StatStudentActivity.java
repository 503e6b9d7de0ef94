/*
 * Shows a student's statistics on three pages, day, week and month, inside a view pager whose
 * selected page keeps the matching radio tab checked. loadStat stores the current type and order
 * on the application, clears the page chosen by statOrder and requests STUDENT_STAT with both
 * values. initViews must run before loadStat because setupPager creates the fragments that
 * loadStat clears.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.Constants;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.widget.CustomViewPager;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计
 * <p/>
 * 日/周/月
 * 之间的切换
 */
public class StatStudentActivity extends BaseActivity {

    /**
     * Pages in fixed order day, week, month, the same order as tabButtons, since a page position
     * indexes that list.
     */
    private ArrayList<Fragment> fragments;
    private DayStatFragment dayFragment;
    private WeekStatFragment weekFragment;
    private MonthStatFragment monthFragment;

    CustomViewPager viewPager;
    private ArrayList<RadioButton> tabButtons;
    private RadioGroup tabStatGroup;
    private RadioGroup tabRadioGroup;

    TextView messageTv;

    /**
     * Both start at 1, so the first load clears the day page and asks for type 1, order 1.
     */
    int statType = 1;
    int statOrder = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_stat_activity);

        initViews();
        loadStat();

    }


    private void initViews() {

        messageTv = (TextView) UIUtil.find(this, R.id.message_tv);

        viewPager = (CustomViewPager) UIUtil.find(this, R.id.stat_viewpager);
        tabStatGroup = (RadioGroup) UIUtil.find(this, R.id.tab_stat);
        RadioButton dayTabBtn = (RadioButton) UIUtil.find(this, R.id.tab_day_stat);
        RadioButton weekTabBtn = (RadioButton) UIUtil.find(this, R.id.tab_week_stat);
        RadioButton monthTabBtn = (RadioButton) UIUtil.find(this, R.id.tab_month_stat);

        tabButtons = new ArrayList<>();
        tabButtons.add(dayTabBtn);
        tabButtons.add(weekTabBtn);
        tabButtons.add(monthTabBtn);
        tabStatGroup.setOnCheckedChangeListener(new DayTabCheckListener(this));

        tabRadioGroup = (RadioGroup) UIUtil.find(this, R.id.tab_rg);

        tabRadioGroup.setOnCheckedChangeListener(new RangeCheckListener(this));

        setupPager();
    }

    /**
     * 刷新统计
     */
    final void loadStat() {
        applyStatParams();

        // Orders 1, 2 and 3 pick the day, week and month page; any other order clears nothing but
        // is still requested.
        switch (statOrder) {
            case 1:
                dayFragment.clearData();
                break;
            case 2:
                weekFragment.clearData();
                break;
            case 3:
                monthFragment.clearData();
                break;
            default:
                break;
        }

        requestStat(statType, statOrder);
    }

    private void applyStatParams() {
        app.setmType(statType);
        app.setmOrder(statOrder);
    }

    private void setupPager() {
        // Fragments are created only on the first call; a later call reuses them under a new
        // adapter.
        if (fragments == null) {
            fragments = new ArrayList<>();
            dayFragment = new DayStatFragment();

            weekFragment = new WeekStatFragment();
            monthFragment = new MonthStatFragment();

            fragments.add(dayFragment);
            fragments.add(weekFragment);
            fragments.add(monthFragment);
        }
        StatPagerAdapter pagerAdapter = new StatPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Checks the day tab to match the pager starting on page 0.
        tabButtons.get(0).setChecked(true);
        pagerAdapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        // Only the title bar's left image is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.titlebar_left_image:
                this.finish();
                break;
            default:
                break;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 0, 1 or 2 checks the day, week or month tab.
            tabButtons.get(position).setChecked(true);
        }

    }

    private void requestStat(int type, int order) {

        Map<String, String> params = new HashMap<>();

        // Both values are sent as decimal strings, e.g. type 1 and order 3 become "1" and "3".
        params.put(Constants.TYPE, "" + type);
        params.put(Constants.ORDER, "" + order);

        HttpClient.sendRequest(this, ApiUrls.STUDENT_STAT, new StatCallback(this), new StatListType(this).getType(), params);
    }

}
