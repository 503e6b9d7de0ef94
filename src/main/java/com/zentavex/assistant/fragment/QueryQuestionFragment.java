/*
 * Lets the user pick a subject and a question bank, then shows that bank's knowledge points as an
 * expandable tree list. initData fills the spinners and starts TASK_GET_BANK. When that task
 * completes, the fragment selects the first bank and chains into GET_KNOWLEDGE_POINT_CATEGORY.
 * That background step builds mList, holding the visible level-1 and level-2 rows, and mDataMap,
 * holding each level-2 point's hidden children. The adapter receives mList itself, so the tap
 * handler expands or collapses rows by splicing children into or out of that shared list. Tapping
 * a leaf row with questions opens QueryQuestionListActivity.
 */
package com.zentavex.assistant.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.assistant.Status;
import com.zentavex.assistant.activity.QueryQuestionListActivity;
import com.zentavex.assistant.activity.SearchActivity;
import com.zentavex.assistant.manage.DataManager;
import com.tools.util.LogUtil;
import com.zentavex.assistant.view.ExamPaper;
import com.zentavex.assistant.view.KnowlegePoint;
import com.zentavex.assistant.view.QBank;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.study.model.Subject;
import com.zentavex.assistant.widget.ISpinner;
import com.zentavex.assistant.widget.OverListView;
import com.zentavex.iaskuprimarymath.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryQuestionFragment extends BaseFragment {

	/**
	 * Task ids passed to startTask. The onTaskStart, onTaskInBackground and onTaskComplete
	 * overrides switch on them, and a successful bank load starts the knowledge point load.
	 */
	private static final int TASK_GET_BANK = 1;
	private static final int GET_KNOWLEDGE_POINT_CATEGORY = 2;

	private List<Subject> mSubjects;
	private ISpinner.SpAdapter<Subject> mSubjectAdapter;
	private ISpinner mSubjectSp;
	private ISpinner.SpAdapter<QBank> mBankAdapter;
	private List<QBank> mQBankList;
	private ISpinner mBankSp;
    private OverListView mListView;
    private KnowlegePointAdapter mAdapter;
    /**
     * The rows currently shown: every level-1 and level-2 point, plus the children of expanded
     * level-2 points placed right after their parent.
     */
    private List<KnowlegePoint> mList;
    /**
     * Keyed by a level-2 point's id as a decimal string (""+id). The value holds the deeper points
     * that followed it in the server list, in arrival order.
     */
    private Map<String,List<KnowlegePoint>> mDataMap;
    
    /**
     * Set to the first bank after a bank load or to the bank the user picks. It stays null until
     * then, which is why goToSearch checks it.
     */
    private QBank mCurrentBank;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root must exist before initViews and initData, because both look up their widgets
        // inside it.
        mRootView = inflater.inflate(R.layout.query_fragment, null);
        initViews();
        initData();
        LogUtil.d("devlog:onCreateView");
        return mRootView;
	}

	private void initViews() {
		mSubjectSp = (ISpinner) mRootView.findViewById(R.id.query_subject_sp);
		mBankSp = (ISpinner) mRootView.findViewById(R.id.query_bank_sp);
		mListView = (OverListView) mRootView.findViewById(R.id.query_listview);
		mAdapter = new KnowlegePointAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes mList directly, because the adapter was refreshed with this
				// same list object.
				KnowlegePoint k = mList.get(position);
				// Level-1 rows are headers and ignore taps.
				if (k.getLevel() == 1) {
					return;
				}
				// Leaf points deeper than level 1 open the question list, but only when they have
				// a non-zero question count.
				if (k.getChild() == 0 && k.getLevel() > 1) {

                    if(k.getCount() > 0){
                        Intent intent = new Intent(getActivity(),
                                QueryQuestionListActivity.class);
                        ExamPaper paper = new ExamPaper();
                        paper.setKnowledgePoint(k.getKnowlegePointText());
                        paper.setKnowledgePointId(k.getKnowlegePointId());
                        paper.setBankId(mCurrentBank.getBankId());
                        paper.setBankName(mCurrentBank.getName());
                        intent.putExtra("paper", paper);
                        intent.putExtra("from", 0);
                        startActivity(intent);
                    }
                    // no questions for this knowledge point yet: do nothing
				} else {
					// Expanding inserts the children just below the parent. For example, a parent
					// at position 3 with two children puts them at 4 and 5. Collapsing removes
					// those same objects again.
					if (!k.isExpanded()) {
						k.setExpanded(true);
						mList.addAll(position + 1, mDataMap.get(""+k.getKnowlegePointId()));
					} else {
						k.setExpanded(false);
						mList.removeAll(mDataMap.get(""+k.getKnowlegePointId()));
					}
					// Only a notify is needed, because the adapter shares mList and already sees
					// the change.
					mAdapter.notifyDataSetChanged();
				}
			}
			
		});

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		initTitleBar(0, R.string.query_question);
		mBarRightSearch.setVisibility(View.VISIBLE);
		initLoadView();
		LogUtil.d("devlog:onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void goToSearch() {
		Intent intent = new Intent(getActivity(), SearchActivity.class);
		// The bank extras are added only once a bank has been chosen. Before the first bank load
		// finishes, only the subject is sent.
		intent.putExtra("subject_id", mSubject.getId());
		intent.putExtra("subject", mSubject.getName());
        if(mCurrentBank != null){
            intent.putExtra("bank_id", mCurrentBank.getBankId());
            intent.putExtra("bank", mCurrentBank.getName());
        }
		startActivity(intent);
	}


	public void initData() {
		
		// Subjects for the current grade. mSubject is preselected, and the bank load uses its id.
		mSubjects=mApp.getSubjects(mGrade);
		mSubjectAdapter = new ISpinner.SpAdapter<Subject>(getActivity(), mSubjects);
		mSubjectSp.setAdapter(mSubjectAdapter);
		mSubjectSp.setSelection(mSubject);
		mSubjectSp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Choosing another subject stores it on the app and restarts the whole chain:
            	// banks first, then knowledge points.
            	mSubject=mSubjectAdapter.getItem(position);
            	mApp.setSubject(mSubject);
            	startTask(TASK_GET_BANK);
            }
		});
		mSubjectSp.setEnable(false);
		
		LogUtil.d("devlog:mSubject="+mSubject.getName()+mSubject.getId()+mSubject.getIndex());
		
		// mQBankList is still null here, so the spinner starts empty and is filled by refresh in
		// onTaskComplete.
		mBankAdapter = new ISpinner.SpAdapter<QBank>(getActivity(), mQBankList);
		mBankSp.setAdapter(mBankAdapter);
		startTask(TASK_GET_BANK);
		mBankSp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                // Guards against taps before any bank has loaded or when the list came back empty.
                if(mQBankList == null || mQBankList.size() == 0){
                    return;
                }
				mCurrentBank = mQBankList.get(position);
                LogUtil.d("-----------mCurrentBank="+mCurrentBank.toString());
				startTask(GET_KNOWLEDGE_POINT_CATEGORY);
			}
		});
	}
	
	@Override
	public int onTaskStart(int what, Bundle args) {
		// Only the knowledge point load shows the loading view. onTaskComplete dismisses it for
		// that task only.
		if (what == GET_KNOWLEDGE_POINT_CATEGORY) {
			showLoading();
		}
		return super.onTaskStart(what, args);
	}

	@Override
	public Status onTaskInBackground(int what, Bundle args) {
		switch (what) {
		case TASK_GET_BANK:
			DataManager manager = DataManager.getInstance();
            ReturnData<List<QBank>> qbankData = manager.getQbank(mGrade.getId(), mSubject.getId());
            // Stored here and read in onTaskComplete, which refreshes the spinner and picks the
            // first bank.
            mQBankList = qbankData.getData();
            return new Status(qbankData);
		case GET_KNOWLEDGE_POINT_CATEGORY:
			manager = DataManager.getInstance();
			ReturnData<List<KnowlegePoint>> knowlegeData = manager.getKnowlegePointCategories(
					mCurrentBank.getBankId());
			// A status of 0 is treated as success and falls through to super's result. Any other
			// status is wrapped and returned as the task's Status.
			if(knowlegeData.status==0){
				List<KnowlegePoint> children = new ArrayList<KnowlegePoint>();
				int childNum = 0;
				int childIndex = 0;
				// Fresh lists on each load, so the rows and expansion state of a previous bank are
				// discarded.
				mList =new ArrayList<KnowlegePoint>();
				mDataMap=new HashMap<String,List<KnowlegePoint>>();
				// points after a level-2 point are collected as its children
				for(int i = 0;i < knowlegeData.getData().size(); i++){
					KnowlegePoint kp = knowlegeData.getData().get(i);
					if(kp.getLevel()==1){
						mList.add(kp);
					}
					else if(kp.getLevel()==2){
						children = new ArrayList<KnowlegePoint>();
						mList.add(kp);
						mDataMap.put(""+kp.getKnowlegePointId(),children);
						// childNum is the parent's declared child count. The point whose running
						// index reaches it is flagged as the end. For example, with child=3, the
						// third following point gets setEnd(true), which gives it the end
						// connector icon in getView.
						childNum = kp.getChild();
						childIndex=0;
					} else {
						childIndex++;
						children.add(kp);
						if(childIndex==childNum){
							kp.setEnd(true);
						}
					}
				}
			} else{
				return new Status(knowlegeData);
			}
		}
		return super.onTaskInBackground(what, args);
	}

	@Override
	public int onTaskComplete(int what, Status s) {
		switch(what){
		case TASK_GET_BANK:
			// The spinner is refreshed even with an empty list. An empty result shows the failure
			// view and returns -1 without calling super.
			if(s.code==0){
		        mBankAdapter.refresh(mQBankList);
                if(mQBankList == null || mQBankList.size() == 0){
                    showLoadFail(what);
                    return -1;
                }
				// Auto-selects the first bank so its knowledge points load without any user
				// action.
				mCurrentBank = mQBankList.get(0);
				startTask(GET_KNOWLEDGE_POINT_CATEGORY);
		        break;
			}
			break;
		case GET_KNOWLEDGE_POINT_CATEGORY:
			dismissLoading();
			if(s.code==0){
				// Hands over the mList reference itself, which is what lets the tap handler's
				// splicing show up on notify.
				mAdapter.refresh(mList);
			}
			break;
		}
		return super.onTaskComplete(what, s);
	}

	class KnowlegePointAdapter extends BaseAdapter {

		/**
		 * Null until the first refresh, so getCount reports 0 before any data arrives.
		 */
		private List<KnowlegePoint> list;
		private Context mContext;

		public KnowlegePointAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are row positions, so they shift whenever rows are expanded or collapsed.
			return position;
		}

		public void refresh(List<KnowlegePoint> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row once and caches its child views in the tag, so recycled rows only
			// need rebinding.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.exam_knowlegepoint_item, null);
				TextView knowlegePointText = (TextView) convertView
						.findViewById(R.id.exam_item_point);
				TextView questionNum = (TextView) convertView
						.findViewById(R.id.exam_item_question_num);
				holder.treeImg = (ImageView) convertView
						.findViewById(R.id.exam_item_tree_img);
				holder.itemGo = (ImageView)convertView.findViewById(R.id.exam_item_go);
				holder.knowlegePointText = knowlegePointText;
				holder.questionNum = questionNum;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			KnowlegePoint k = list.get(position);
			holder.knowlegePointText.setText(k.getKnowlegePointText());
			holder.questionNum.setText(getString(R.string.exam_item_count,k.getCount()));
			// Level-2 rows show a plus icon when collapsed with children and a minus icon when
			// expanded. A leaf shows the end minus icon, plus the go arrow when it has questions.
			if (k.getLevel() == 2) {
				// Bold is reset explicitly because a recycled view may come from a bold level-1
				// row.
				holder.knowlegePointText.getPaint().setFakeBoldText(false);
				holder.treeImg.setVisibility(View.VISIBLE);
				if (!k.isExpanded()&&k.getChild()>0) {
					holder.treeImg.setImageResource(R.drawable.exam_plus);
					holder.itemGo.setVisibility(View.GONE);
				} else{
					if(k.getChild()==0){
						holder.treeImg.setImageResource(R.drawable.exam_minus_end);
						if(k.getCount()==0){
							holder.itemGo.setVisibility(View.GONE);
						}
						else{
							holder.itemGo.setVisibility(View.VISIBLE);
						}
					}else{
						holder.treeImg.setImageResource(R.drawable.exam_minus);
						holder.itemGo.setVisibility(View.GONE);
					}
				}
			} else if (k.getLevel() == 1) {
				holder.treeImg.setVisibility(View.GONE);
				holder.itemGo.setVisibility(View.GONE);
                holder.knowlegePointText.getPaint().setFakeBoldText(true);
			} else {
				holder.knowlegePointText.getPaint().setFakeBoldText(false);
				holder.treeImg.setVisibility(View.VISIBLE);
				// Deeper rows pick their connector from the end flag set while the list was built.
				if(k.isEnd())
				holder.treeImg.setImageResource(R.drawable.exam_point_end);
				else holder.treeImg.setImageResource(R.drawable.exam_point);
				if(k.getCount()==0){
					holder.itemGo.setVisibility(View.GONE);
				}
				else{
					holder.itemGo.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

	}

	/**
	 * Holds one row's child views, stored as the view's tag.
	 */
	class ViewHolder {
		TextView knowlegePointText;
		TextView questionNum;
		ImageView treeImg;
		ImageView itemGo;
	}

	/**
	 * This and the remaining lifecycle overrides only log the callback and delegate to the base
	 * class.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtil.d("devlog setUserVisibleHint="+isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		LogUtil.d("devlog setMenuVisibility="+menuVisible);
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public void onAttach(Activity activity) {
		LogUtil.d("devlog onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.d("devlog onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		LogUtil.d("devlog onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		LogUtil.d("devlog onResume");
		super.onResume();
	}
	@Override
	public void onPause() {
		LogUtil.d("devlog:onPause");
		super.onPause();
	}
	

	@Override
	public void onStop() {
		LogUtil.d("devlog onStop");
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		LogUtil.d("devlog onDestoryView");
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		LogUtil.d("devlog onDestroy");
		super.onDestroy();
	}
	
	
	@Override
	public void onDetach() {
		LogUtil.d("devlog onDetach");
		super.onDetach();
	}
}
