/*
 * Shows two pages in a ViewPager, a buy-record page first and a collection page second, switched
 * by a RadioGroup of tabs, with a back image in the title bar that closes the screen. onCreate
 * sets the layout, then builds the fragment list, then the views, because the pager adapter is
 * created from that list and needs it filled.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.home.HomeFragmentPagerAdapter;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.util.DataHelper;

import java.util.ArrayList;

public class CoinBuyRecordActivity extends FragmentActivity {
    ViewPager viewPager;

    private BuyRecordFragment buyRecordFragment;
    private CollectionFragment collectionFragment;
    private ArrayList<Fragment> fragments;
    private RadioGroup tabRadioGroup;
    private DataHelper dataHelper;
    // 试题列表
    private ArrayList<QuestionDetail> questions;
    private ArrayList<QuestionDetail> favoriteQuestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persional_collection_activity);
        initFragments();
        initViews();
    }

    /**
     * The order of the adds sets the page order: index 0 is the buy-record fragment and index 1 is
     * the collection fragment.
     */
    private void initFragments(){
        this.buyRecordFragment = new BuyRecordFragment();
        this.collectionFragment = new CollectionFragment();
        this.fragments = new ArrayList<Fragment>();
        this.fragments.add(this.buyRecordFragment);
        this.fragments.add(this.collectionFragment);
        this.questions = new ArrayList<QuestionDetail>();
        this.favoriteQuestions = new ArrayList<QuestionDetail>();
    }

    private void initViews(){
        this.tabRadioGroup = (RadioGroup) this.findViewById(R.id.collection_tab_rg);
        this.viewPager = (ViewPager)this.findViewById(R.id.collection_fragment_container);
        HomeFragmentPagerAdapter pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        this.viewPager.setAdapter(pagerAdapter);
        // Tab changes are handled by CollectionTabListener, which receives this activity rather
        // than the pager itself.
        this.tabRadioGroup.setOnCheckedChangeListener(new CollectionTabListener(this));
    }

    /**
     * This method is public and takes one View, the signature a layout onClick attribute calls.
     * Only the title bar's left image is handled, and any other view id is ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.collection_titlebar_left_image){
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
