/*
 * Shows a paged, pull-to-refresh list of questions filtered by a grade and a subject picked from a
 * popup holding two grids. Picking an item updates mCGrade or mCSubject, shares it through
 * CircleManager, resets mPage to 1 and starts TASK_GET_ASKLIST. The background step asks
 * DataManager for that page, and completion either replaces or appends to the adapter's rows.
 * refreshMode records what triggered each load, so completion knows whether to append and whether
 * to end the pull animation. onResume reloads when bit 2 of the application state is set, and
 * onFragmentResult applies edits or deletions coming back from the detail screen.
 */
package com.zentavex.assistant.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.activity.CircleAskDetailActivity;
import com.zentavex.assistant.adapter.AskAdapter;
import com.zentavex.assistant.adapter.CircleGradeAdapter;
import com.zentavex.assistant.adapter.CircleSubjectAdapter;
import com.zentavex.assistant.manage.CircleManager;
import com.zentavex.assistant.manage.DataManager;
import com.zentavex.assistant.util.CircleSubjectUtil;
import com.tools.util.LogUtil;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.assistant.view.SimpleView;
import com.zentavex.iaskuprimarymath.R;

import java.util.List;

public class AnswerFragment extends MyBaseFragment {
    private LinearLayout mLayout;
    private TextView mGradeTv;
    private TextView mSubjectTv;
    private PopupWindow mPopSubject;
    private PullToRefreshListView mListView;
    private GridView mPopGridGrade;
    private GridView mPopGridSubject;
    private AskAdapter mAdapter;
    private CircleGradeAdapter mGradeAdapter;
    private CircleSubjectAdapter mSubjectAdapter;
    private List<SimpleView> mGrades;
    private List<SimpleView> mSubjects;
    private SimpleView mCGrade;
    private SimpleView mCSubject;
    /**
     * Stays null until the first successful load, and setUserVisibleHint treats null as "never
     * loaded". After a pull-up it points at the adapter's full list.
     */
    private List<CircleAsk> mData;
    /**
     * Pages are 1-based with mSize items each. A page holding at least mSize items enables pull-up
     * for the next page.
     */
    private int mPage = 1;
    private int mSize = 10;
    private static final int TASK_GET_ASKLIST = 1;
    private static final int PULLNONE = 0;
    private static final int PULLDOWN = 1;
    private static final int PULLUP = 2;
    /**
     * PULLNONE marks loads from the popup, onResume or first visibility, which show the loading
     * view. PULLDOWN and PULLUP are set by list gestures and reset to PULLNONE when the load
     * completes.
     */
    private int refreshMode = PULLNONE;

    private void initPopSubject(){
        // Defaults to the first grade and its first subject when nothing is chosen yet. An empty
        // list from CircleSubjectUtil would make get(0) throw IndexOutOfBoundsException.
        mGrades = CircleSubjectUtil.getGrades(getActivity().getApplicationContext());
        if(mCGrade == null){
            mCGrade = mGrades.get(0);
        }
        mSubjects = CircleSubjectUtil.getSubjects(getActivity().getApplicationContext(), mCGrade.getIndex());
        if(mCSubject == null){
            mCSubject = mSubjects.get(0);
        }
        View mView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.circle_popup,null);
        mPopGridGrade = (GridView)mView.findViewById(R.id.circle_grade_gridview);
        mPopGridSubject = (GridView)mView.findViewById(R.id.circle_subject_gridview);
        mPopSubject = new PopupWindow(mView);
        // Full width, height wrapped to the two grids.
        mPopSubject.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside-touchable, focusable popup with a background drawable is dismissed by a touch
        // outside it or by the back key.
        mPopSubject.setOutsideTouchable(true);
        mPopSubject.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopSubject.setFocusable(true);

        mGradeAdapter = new CircleGradeAdapter(getActivity().getApplicationContext(), mGrades);
        mGradeAdapter.setCurrentGradeIndex(mCGrade.getIndex());
        mSubjectAdapter = new CircleSubjectAdapter(getActivity().getApplicationContext(), mSubjects);
        mSubjectAdapter.setCurrentSubjectIndex(mCSubject.getIndex());
        mPopGridGrade.setAdapter(mGradeAdapter);
        mPopGridSubject.setAdapter(mSubjectAdapter);
        mPopGridGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grade pick rebuilds the subject grid with a new adapter for that grade and
                // highlights its first subject. It then reloads from page 1 and updates both
                // labels.
                mGradeAdapter.modifyData(position);
                mCGrade = mGrades.get(position);
                CircleManager.getInstance().setGrade(mCGrade);
                mSubjects = CircleSubjectUtil.getSubjects(getActivity().getApplicationContext(), mGrades.get(position).getId());
                mSubjectAdapter = new CircleSubjectAdapter(getActivity().getApplicationContext(), mSubjects);
                mSubjectAdapter.setCurrentSubjectIndex(0);
                mPopGridSubject.setAdapter(mSubjectAdapter);
                mPage = 1;
                startTask(TASK_GET_ASKLIST);
                mCSubject = mSubjects.get(0);
                mSubjectTv.setText(mCSubject.getName()+getString(R.string.ask_subject));

                // A grade whose id is 0 gets the share_grade text appended, and others show the
                // bare name. The same rule is repeated in initView and onResume, so change all
                // three together.
                if(mCGrade.getId() == 0){
                    mGradeTv.setText(mCGrade.getName() + getString(R.string.share_grade));
                } else {
                    mGradeTv.setText(mCGrade.getName());
                }

            }
        });
        mPopGridSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A subject pick passes the subject's index to modifyData, while the grade grid
                // passes the click position.
                mCSubject = mSubjects.get(position);
                mSubjectAdapter.modifyData(mSubjects.get(position).getIndex());
                CircleManager.getInstance().setSubject(mCSubject);
                mPage = 1;
                startTask(TASK_GET_ASKLIST);
                if(mCSubject.getId() == 0){
                    mSubjectTv.setText(mCSubject.getName()+getString(R.string.ask_subject));
                } else {
                    mSubjectTv.setText(mCSubject.getName());
                }

            }
        });
    }


    private void initView() {
        // Every view looked up here must exist in answer_fragment, and mPopSubject must already be
        // built by initPopSubject for the click listener below.
        mLayout = (LinearLayout) mRootView.findViewById(R.id.answer_find_group);
        mListView = (PullToRefreshListView)mRootView.findViewById(R.id.answer_list);
        mGradeTv = (TextView)mRootView.findViewById(R.id.circle_share_query_grade);
        mSubjectTv = (TextView)mRootView.findViewById(R.id.circle_share_query_subject);


        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(mPopSubject,v);
            }
        });

        mAdapter = new AskAdapter(getActivity(), mData);
        // Assumes a logged-in user, because getLoginUser's result is dereferenced directly.
        mAdapter.setUserId(BaseApplication.getApplication().getLoginUser().getUid());

        mListView.setAdapter(mAdapter);
        CircleManager.getInstance().setAskAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity().getApplicationContext(),CircleAskDetailActivity.class);
                // The clicked position is reduced by one because the pull-to-refresh list adds a
                // header row ahead of the adapter's first item. The same adjusted index is sent as
                // "position".
                intent.putExtra("circleAsk", (CircleAsk) mAdapter.getItem(position - 1));
                intent.putExtra("position",position -1);
                // The detail screen is started from the parent fragment, so its result is
                // delivered to the parent rather than to this fragment.
                getParentFragment().startActivityForResult(intent,CircleFragment.REQUEST_ASK_DETAIL);
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1. Pull-up advances the page first, and
                // onTaskComplete rolls it back if the load fails.
                refreshMode = PULLDOWN;
                mPage = 1;
                startTask(TASK_GET_ASKLIST);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshMode = PULLUP;
                mPage++;
                startTask(TASK_GET_ASKLIST);
            }
        });

        // The labels are restored here when the selection survived a view rebuild. On a first
        // creation they are left as the layout set them.
        if(mCGrade != null){
            if(mCGrade.getId() == 0){
                mGradeTv.setText(mCGrade.getName() + getString(R.string.share_grade));
            } else {
                mGradeTv.setText(mCGrade.getName());
            }
        }

        if(mCSubject != null){
            if(mCSubject.getId() == 0){
                mSubjectTv.setText(mCSubject.getName() + getString(R.string.ask_subject));
            } else {
                mSubjectTv.setText(mCSubject.getName());
            }
        }
    }

    private void showPopupWindow(PopupWindow popupWindow,View v){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        } else {
            // Shifting the drop-down up by the anchor's height aligns the popup's top with the
            // anchor's top, so the popup covers the filter bar instead of appearing under it.
            popupWindow.showAsDropDown(v,0,-v.getHeight());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.answer_fragment, container, false);
        // initPopSubject must run before initView, which reads mPopSubject, mCGrade and mCSubject.
        initPopSubject();
        initView();
        initLoadView();
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser){
            // The list loads the first time the page becomes visible with no data, and later
            // visibility changes do not reload it.
            if(mData == null){
                startTask(TASK_GET_ASKLIST);
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        LogUtil.d("AnswerFragment -- onResume");
        // bit 2 of the application state requests a reload of the answer list
        if((mApp.getState() & 2) != 0){
            // The bit is cleared before reloading so later resumes don't reload again; for
            // example, a state of 6 becomes 4.
            mApp.setState(mApp.getState() & ~2);
            mPage = 1;
            // The selection may have changed through CircleManager while this page was hidden. A
            // null grade or subject leaves its label and highlight untouched, and the query then
            // sends id 0.
            mCGrade = CircleManager.getInstance().getGrade();
            mCSubject = CircleManager.getInstance().getSubject();
            if(mCGrade != null){
                mGradeAdapter.setCurrentGradeIndex(mCGrade.getIndex());
                if(mCGrade.getId() == 0){
                    mGradeTv.setText(mCGrade.getName() + getString(R.string.share_grade));
                } else {
                    mGradeTv.setText(mCGrade.getName());
                }
            }
            if(mCSubject != null){
                if(mCSubject.getId() == 0){
                    mSubjectTv.setText(mCSubject.getName() + getString(R.string.ask_subject));
                } else {
                    mSubjectTv.setText(mCSubject.getName());
                }
				mSubjectAdapter.setCurrentSubjectIndex(mCSubject.getIndex());
            }
            startTask(TASK_GET_ASKLIST);
        }
        super.onResume();
    }

    public void onFragmentResult(int requestCode,int resultCode,Intent data){
        // The data Intent is dereferenced, so it must not be null. A deletePosition of -1 means
        // nothing was deleted.
        int deletePosition = data.getIntExtra("deletePosition",-1);
        LogUtil.d("position->"+deletePosition);
        if(deletePosition == -1){
            CircleAsk ask = (CircleAsk)data.getSerializableExtra("data");
            // Copies the reply count and adopted answer id onto every listed question with the
            // returned id, then redraws the list.
            for(CircleAsk s:mData){
                if(s.getId() == ask.getId()){
                    s.setReplyCount(ask.getReplyCount());
                    LogUtil.d("adoptAnswerid=>"+ask.getAdoptAnswerId());
                    s.setAdoptAnswerId(ask.getAdoptAnswerId());

                }
            }
            mAdapter.notifyDataSetChanged();
        } else{
            mAdapter.refreshDelete(deletePosition);
        }
    }


    @Override
    public int onTaskStart(int taskId, Bundle bundle) {
        // Only loads not started by a gesture show the loading view, because gesture loads already
        // show the list's pull indicator.
        if(taskId == TASK_GET_ASKLIST && refreshMode == PULLNONE){
            showLoading();
        }
        return super.onTaskStart(taskId, bundle);
    }

    @Override
    public ReturnData<?> onTaskInBackground(int taskId, Bundle bundle) {
        if(taskId == TASK_GET_ASKLIST){
            DataManager manager = DataManager.getInstance();
            // A missing grade or subject is sent as id 0.
            return manager.getAskLists(mCGrade == null ? 0 : mCGrade.getId(), mCSubject == null ? 0: mCSubject.getId(), "", 0, mPage, mSize,0);
        }else{
            return super.onTaskInBackground(taskId,bundle);
        }
    }

    @Override
    public int onTaskComplete(int taskId, ReturnData<?> data) {
        if(taskId == TASK_GET_ASKLIST){
            dismissLoading();
            // A status of 0 is handled as success, and any other status leaves the list as it was.
            if(data.status == 0){
                mData = (List<CircleAsk>)data.getData();
                // On pull-up the new page is appended and mData is re-pointed at the adapter's
                // full list, so later edits in onFragmentResult reach the visible rows.
                if(refreshMode == PULLUP){
                    if(data.getData() != null){
                        mAdapter.refreshAdd(mData);
                    }
                    mData = mAdapter.getData();
                } else {
                    // A full page keeps both pull directions. A short page, for example 7 items
                    // when mSize is 10, leaves only pull-down, so there is no pull-up past the
                    // last page.
                    if(mData != null && mData.size() >= mSize){
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else{
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mAdapter.refresh(mData);
                }
            } else if(refreshMode == PULLUP){
                // A failed pull-up undoes the earlier mPage++, so page 3 falls back to 2 and the
                // next pull-up requests page 3 again.
                mPage--;
            }
            // Gesture loads end the pull animation and return to PULLNONE, so the next popup or
            // resume load shows the loading view again.
            if(refreshMode > PULLNONE){
                mListView.onRefreshComplete();
                refreshMode = PULLNONE;
            }
        }
        return super.onTaskComplete(taskId, data);
    }
}
