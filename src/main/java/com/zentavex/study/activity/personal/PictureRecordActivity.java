/*
 * Lists the photo records stored through DataStore under "picrecord", in the reverse of the order
 * they were read. Tapping a record reopens it in PictureEditActivity with its stored fields.
 * Swiping shows a red delete item, and after confirmation the record's file and list entry are
 * removed. onCreate loads the records first because initViews needs them for the empty check and
 * the adapter, and it builds the menu after initViews because initMenu uses recordList.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.util.DataStore;
import com.zentavex.study.widget.MessageDialog;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.zentavex.swipemenulistview.SwipeMenu;
import com.zentavex.swipemenulistview.SwipeMenuCreator;
import com.zentavex.swipemenulistview.SwipeMenuItem;
import com.zentavex.swipemenulistview.SwipeMenuListView;
import com.zentavex.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.tools.util.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureRecordActivity extends BaseActivity {
	
	/**
	 * Width of the swipe delete item in dp, converted to pixels in initMenu.
	 */
	private static final float DELETE_ITEM_WIDTH_DP = 90.0F;
	private static final float ITEM_MARGIN_DP = 10.0F;
	private static final int PAGE_SIZE = 10;
	private TextView titleBar;
	private SwipeMenuListView recordList;
	private SwipeMenuCreator menuCreator;
	List<PictureRecord> records;
	public static final String PIC_RECORD_TYPE = "picRecord";
	private PictureRecordAdapter recordAdapter;
	private int listMode;
	private int pageIndex;
	private BitmapFactory.Options decodeOptions;
	private NetWorkFrameLayout netFrameLayout;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_picture_record_layout);
		loadRecords();
		initViews();
		initMenu();
		initListeners();
		
	}
	
	/**
	 * 初始化滑动按钮
	 */
	int menuWidthPx;
	private void initMenu() {
		menuWidthPx = UIUtil.dip2px(this, DELETE_ITEM_WIDTH_DP);
		menuCreator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(PictureRecordActivity.this);
				deleteItem.setWidth(menuWidthPx);
				deleteItem.setTitle(R.string.delete);
				deleteItem.setTitleSize(16);
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setBackground(new ColorDrawable(Color.RED));
				menu.addMenuItem(deleteItem);
			}
		};
		recordList.setMenuCreator(menuCreator);
	}
	
	/**
	 * 读取拍照记录
	 */
	private void loadRecords() {
		records = new ArrayList<PictureRecord>();
		// Each name DataStore lists for "picrecord" is read back and cast to PictureRecord, so
		// every stored object must be of that type.
		for(String dataName:DataStore.getDatasName("picrecord", this)){
			PictureRecord pr = (PictureRecord) DataStore.readData(dataName, this);
			records.add(pr);
		}
		// The reversed order is the one the adapter shows, and positions from the list index
		// straight into it.
		Collections.reverse(records);
	}
	
	private void initViews() {
		titleBarView = (TitleBarView) findViewById(R.id.titlebar);
		titleBarView.setCenterText("拍照记录");
		titleBarView.link(this);
		netFrameLayout = (NetWorkFrameLayout) UIUtil.find(this, R.id.net_framelayout);
		netFrameLayout.initLoadView();
		
		decodeOptions = new BitmapFactory.Options();
		// A sample size of 4 decodes at a quarter of the width and height, so one sixteenth of the
		// pixels.
		decodeOptions.inSampleSize = 4;
		listMode = 1;
		recordList = (SwipeMenuListView)findViewById(R.id.record_lv);
		// With no records the no-data view is shown, and the adapter is still set on the empty
		// list.
		if(records.isEmpty()){
			netFrameLayout.showNoDataView();
		}
		Log.v("list", records.toString());
		
		recordAdapter = new PictureRecordAdapter(this,records);
		recordList.setAdapter(recordAdapter);
	}
	
	private void initListeners() {
		recordList.setOnItemClickListener(new OnItemClickListener() {   
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// records is the adapter's own list, so the clicked position selects the matching
				// record.
				PictureRecord pr = records.get(position);
			
				Intent problemIntent = new Intent(PictureRecordActivity.this,PictureEditActivity.class);	
				problemIntent.putExtra(PictureEditActivity.PROBLEM_TYPE, PromoteActivity.COMMIT_CROP_IMAGE);
				problemIntent.putExtra(PictureEditActivity.DI_TYPE, pr.getDiType());
				problemIntent.putExtra(PictureEditActivity.KM_ID, pr.getKmId());
				problemIntent.putExtra(PictureEditActivity.CROP_PATH, pr.getPicPath());
				problemIntent.putExtra(PictureEditActivity.IS_RECORD, true);
				problemIntent.putExtra(PictureEditActivity.RECORD_NAME, pr.getTitle());
				startActivity(problemIntent);
				
			}
		});
		
		recordList.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, final SwipeMenu menu, int index) {
				// Deletion waits for confirmation. The left button deletes the row at the menu's
				// position when it is clicked.
				MessageDialog dialog = new MessageDialog(PictureRecordActivity.this,"确定要删除?");
				dialog.setLeftClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteRecord(menu.getPosition());
					}
				});
				dialog.showAtLocation(recordList,  Gravity.CENTER | Gravity.CENTER_VERTICAL , 0, 0);
				
			}
		});
		
	}
	private void deleteRecord(int position) {
		// Deletes the private file named "picrecord" plus the record time, then removes the entry
		// and refreshes the list. The entry is removed whatever delete returns, and removing the
		// last one shows the no-data view.
		File f = getFileStreamPath("picrecord"+records.get(position).getPicTime());
		f.delete();
		records.remove(position);
		recordAdapter.notifyDataSetChanged();
		if(records.isEmpty()){
			netFrameLayout.showNoDataView();
		}
	}
}
