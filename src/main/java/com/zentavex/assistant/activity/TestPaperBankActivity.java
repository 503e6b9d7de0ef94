/*
 * Test-paper bank screen with two tabs, one listing all papers and one listing provinces. Each tab
 * fetches its list the first time it is checked, in a background task. The result goes into a
 * field that the matching adapter reads, and completion refreshes that adapter. Tapping a paper
 * starts an exam on it. Tapping a province opens a per-province screen, passing its name and id.
 */
package com.zentavex.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zentavex.assistant.Status;
import com.zentavex.assistant.manage.DataManager;
import com.zentavex.assistant.view.ExamPaper;
import com.zentavex.assistant.view.PaperProvince;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.assistant.view.TestPaper;
import com.zentavex.iaskuprimarymath.R;

import java.util.List;

/**
 * 试卷库
 *
 */
public class TestPaperBankActivity extends BaseActivity {

	/**
	 * Task ids; GET_TEST_PAPER_BY_PROVINCE is handled only in onTaskComplete.
	 */
	public final static int GET_TEST_PAPER_ALL = 1;
	public final static int GET_TEST_PAPER_PEOVINCE = 2;
	public final static int GET_TEST_PAPER_BY_PROVINCE = 3;

	private RadioButton mRightTabRb;
	private RadioButton mLeftTabRb;
	private ListView mAllListView;
	private ListView mProvinceListView;
	private TestPaperAdapter mAdapter;
	/**
	 * null means not loaded yet; the tab listeners fetch only while the field is null, and once
	 * any list is stored, even an empty one, it is reused.
	 */
	private List<TestPaper> mAllList;
	private List<TestPaper> mByPrvList;
	private TestPaperProvinceAdapter mProvinceAdapter;
	private List<PaperProvince> mProvinceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_fragment);
		initTitleBar();
		initLoadView();
		setTitleBarCenterTV(getString(R.string.test_paper_bank));
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		mLeftTabRb = (RadioButton) findViewById(R.id.test_paper_tab_left);
		mRightTabRb = (RadioButton) findViewById(R.id.test_paper_tab_right);
		mAllListView = (ListView) findViewById(R.id.test_paper_all_lv);
		mProvinceListView = (ListView) findViewById(R.id.test_paper_province_lv);
		// The listener is attached before setChecked(true), so checking the left tab fires it and
		// starts the first load.
		mLeftTabRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (mAllList == null) {
						startTask(GET_TEST_PAPER_ALL);
					}
					mAllListView.setVisibility(View.VISIBLE);
				} else {
					mAllListView.setVisibility(View.GONE);
				}
			}
		});
		mLeftTabRb.setChecked(true);
		// The right tab starts unchecked, so provinces are fetched only when it is first selected.
		mRightTabRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (mProvinceList == null) {
						startTask(GET_TEST_PAPER_PEOVINCE);
					}
					mProvinceListView.setVisibility(View.VISIBLE);
				} else {
					mProvinceListView.setVisibility(View.GONE);
				}
			}
		});
		mAdapter = new TestPaperAdapter();
		mProvinceAdapter = new TestPaperProvinceAdapter();

		mAllListView.setAdapter(mAdapter);
		mAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {// 做整套试卷
				// The tapped TestPaper is wrapped in an ExamPaper and sent with "from" set to 4.
				ExamPaper paper = new ExamPaper(mAllList.get(position));
				Intent intent = new Intent(TestPaperBankActivity.this,
						ExamDoingActivity.class);
				intent.putExtra("paper", paper);
				intent.putExtra("from", 4);
				startActivity(intent);
			}
		});

		mProvinceListView.setAdapter(mProvinceAdapter);
		mProvinceListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						PaperProvince pp = mProvinceList.get(position);

						// The province screen gets both the display name and the id of the tapped
						// row.
						startActivity(new Intent(TestPaperBankActivity.this,
								TestPaperProvicneActivity.class).putExtra(
								"province", pp.getProvince()).putExtra(
								"provinceId", pp.getId()));
					}
				});
	}

	public int onTaskStart(int taskId, Bundle msg) {
		// Every task shows the loading view; the task id is returned without calling super.
		showLoading();
		return taskId;
	};

	public Status onTaskInBackground(int taskId, Bundle msg) {
		switch (taskId) {
		case GET_TEST_PAPER_ALL:
			// Fills mAllList with whatever getData returns, even on failure, so a null result lets
			// the next tab selection retry.
			ReturnData<List<TestPaper>> papers = DataManager.getInstance().getTestPapers(0);
			mAllList = papers.getData();
			return new Status(papers);
		case GET_TEST_PAPER_PEOVINCE:
			ReturnData<List<PaperProvince>> provinces = DataManager.getInstance().getPaperProvinces();
			mProvinceList = provinces.getData();
			return new Status(provinces);
		}
		// Ids other than the two fetch tasks fall through to the base class.
		return super.onTaskInBackground(taskId, msg);
	};

	public int onTaskComplete(int taskId, Status err) {
		dismissLoading();
		switch (taskId) {
		case GET_TEST_PAPER_ALL:
			mAdapter.notifyDataSetChanged();
			// A null or empty list shows the no-data view on top of the refreshed adapter.
			if (mAllList == null || mAllList.size() == 0) {
				showNoDataView();
			}
			break;
		case GET_TEST_PAPER_PEOVINCE:
			mProvinceAdapter.notifyDataSetChanged();
			if (mProvinceList == null || mProvinceList.size() == 0) {
				showNoDataView();
			}
			break;
		case GET_TEST_PAPER_BY_PROVINCE:
			mAdapter.notifyDataSetChanged();
			mAllListView.setVisibility(View.VISIBLE);
			if (mByPrvList == null || mByPrvList.size() == 0) {
				showNoDataView();
			}
			break;
		}
		return super.onTaskComplete(taskId, err);
	};

	/**
	 * Shared by both adapters: in the province row, num shows the paper total; in the paper row,
	 * it shows the view count.
	 */
	class ViewHolder {
		public TextView name;
		public TextView num;
	}

	class TestPaperProvinceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Gives zero rows until provinces are loaded.
			return mProvinceList != null ? mProvinceList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			if (mProvinceList != null) {
				return mProvinceList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, whereas the paper adapter uses the paper id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates only when no recycled view is offered; the holder is stored in the tag so
			// reused rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.test_paper_province_item, null);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.test_paper_item_province);
				viewHolder.num = (TextView) convertView
						.findViewById(R.id.test_paper_item_papernum);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			PaperProvince pp = mProvinceList.get(position);
			viewHolder.name.setText(pp.getProvince());
			viewHolder.num.setText(String.format(
					getString(R.string.test_paper_bank_item_papernum),
					pp.getTotal()));
			return convertView;
		}
	}

	class TestPaperAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mAllList != null ? mAllList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			if (mAllList != null) {
				return mAllList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Uses the paper's own id as the row id, or 0 before any list is loaded.
			return mAllList != null ? mAllList.get(position).getPaperId() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.test_paper_all_item, null);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.test_paper_item_name);
				viewHolder.num = (TextView) convertView
						.findViewById(R.id.test_paper_item_num);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			TestPaper tp = mAllList.get(position);
			viewHolder.name.setText(tp.getPaperName());
			// The item text is a resource string formatted with the paper's view count.
			viewHolder.num.setText(getString(
					R.string.test_paper_bank_item_num, tp.getViewCount()));
			return convertView;
		}
	}
}
