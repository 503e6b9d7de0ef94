/*
 * Shows the user's coin balance with links to top up and to the exchange mall, plus two record
 * pages, consumption and top-up, in a swipeable pager with matching tabs. One shared click
 * listener serves the header notice, the top-up link, the exchange link and both tabs, while the
 * title bar has its own back and VIP listeners. The balance is read from the app's user detail on
 * every resume, and again when request code 1 returns RESULT_OK. Tab highlighting follows the
 * pager through a page-change listener, with page 0 as consumption and page 1 as top-up.
 */
package com.zentavex.study.activity.personal.coins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.student.FragmentListPagerAdapter;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.widget.CustomViewPager;
import com.tools.util.UIUtil;

import java.util.ArrayList;

/**
 * Description: 我的币
 */
public class MyCoinsActivity extends BaseActivity {
    // 公告栏和头部布局
    RelativeLayout topHeadLayout;
    private TextView headerPrompt;
    private ImageView headerIcon;
    CustomViewPager recordPager;
    private ArrayList<Fragment> fragments;
    private ConsumeRecordFragment consumeFragment;
    private PayRecordFragment payFragment;
    /*消费记录和充值记录的视图*/
    private LinearLayout consumeTab;
    private LinearLayout payTab;
    private TextView consumeTabText;//消费记录
    private TextView payTabText;//充值记录
    private TextView coinsNumText;//币数量
    private TextView payCoinsText;//充值
    private TextView exchangeMallText;//兑换商城

    /**
     * The listener is created with the activity instance when the field is initialized, before
     * onCreate runs, so every view set up in initViews can share it.
     */
    View.OnClickListener clickListener = new CoinsClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.persional_coins_activity);
        initViews();
    }

    private void initViews() {
        // 公告栏和头部布局
        if (app.getShareBooleanValues(AppConstants.SHOW_PAY_PROMPT)) {
            topHeadLayout = (RelativeLayout) UIUtil.find(this, R.id.mycoins_top_head_layout);
            topHeadLayout.setVisibility(View.VISIBLE);
            headerPrompt = (TextView) UIUtil.find(this, R.id.header_pormpt_tv);
            headerPrompt.setText(R.string.pay_conis_prompt_info);
            topHeadLayout.setOnClickListener(clickListener);
            headerIcon = (ImageView) UIUtil.find(this, R.id.imageView);
            headerIcon.setVisibility(View.VISIBLE);
        }
        this.initTitleBar(R.string.my_coins);
        titleBarView.link(this);
        titleBarView.setLeftImageView(R.drawable.common_back,new BackClickListener(this));
        titleBarView.addRightImageView(R.drawable.icon_wd_vip,new VipClickListener(this));

        this.coinsNumText = (TextView) UIUtil.find(this,R.id.coins_num_tv);
        this.payCoinsText = (TextView) UIUtil.find(this,R.id.pay_coins_tv);
        this.exchangeMallText = (TextView) UIUtil.find(this,R.id.exchange_mall_tv);
        // setFlags replaces all paint flags, so the exchange-mall text ends up with only
        // UNDERLINE_TEXT_FLAG set.
        exchangeMallText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.payCoinsText.setOnClickListener(clickListener);
        this.exchangeMallText.setOnClickListener(clickListener);

        this.recordPager = (CustomViewPager) UIUtil.find(this,R.id.coins_record_viewpager);
        this.consumeTab = (LinearLayout) UIUtil.find(this, R.id.consume_record_layout);
        this.payTab = (LinearLayout) UIUtil.find(this, R.id.pay_record_layout);
        this.consumeTabText = (TextView) UIUtil.find(this,R.id.consume_record_tv);
        this.payTabText = (TextView) UIUtil.find(this,R.id.pay_record_tv);

        this.consumeTab.setOnClickListener(clickListener);
        this.payTab.setOnClickListener(clickListener);

        // Highlights the consumption tab before the pager is set up, which matches the pager
        // starting at page 0.
        selectTab(0);

        this.initPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume keeps the displayed balance current whenever the user comes back
        // from another screen.
        this.coinsNumText.setText(AppUtil.StringFormatDouble00(app.getUserDetail().getCoin().getCoins()));
    }

    /**
     * The null check builds the two fragments only once, so a later call reuses the same instances
     * with a new adapter.
     */
    private void initPager(){
        if (this.fragments == null) {
            this.fragments = new ArrayList<Fragment>();
            this.consumeFragment = new ConsumeRecordFragment();
            this.payFragment = new PayRecordFragment();
            this.fragments.add(this.consumeFragment);
            this.fragments.add(this.payFragment);
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(),fragments);
        recordPager.setAdapter(adapter);
        recordPager.setCurrentItem(0);
        recordPager.setOnPageChangeListener(new PageChangeListener());
        adapter.notifyDataSetChanged();
    }

    /**
     * Index 0 highlights the consumption tab, and any other value highlights the top-up tab. The
     * selected tab gets blue_tint text on the sort background, and the other gets gray_333 text on
     * white.
     */
    private void selectTab(int index) {
        if (index == 0) {
            this.consumeTabText.setTextColor(this.getResources().getColor(R.color.blue_tint));
            this.consumeTabText.setBackgroundResource(R.drawable.sort);
            this.payTabText.setTextColor(this.getResources().getColor(R.color.gray_333));
            this.payTabText.setBackgroundColor(this.getResources().getColor(R.color.white));
        } else {
            this.payTabText.setTextColor(this.getResources().getColor(R.color.blue_tint));
            this.payTabText.setBackgroundResource(R.drawable.sort);
            this.consumeTabText.setTextColor(this.getResources().getColor(R.color.gray_333));
            this.consumeTabText.setBackgroundColor(this.getResources().getColor(R.color.white));
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            MyCoinsActivity.this.recordPager.setCurrentItem(position,true);
            MyCoinsActivity.this.selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 返回后刷新币数量
                    this.coinsNumText.setText(AppUtil.StringFormatDouble00(app.getUserDetail().getCoin().getCoins()));
                    break;
            }
        }
    }

}
