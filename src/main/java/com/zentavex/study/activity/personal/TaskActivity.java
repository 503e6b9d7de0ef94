/*
 * Task record screen: a header with the user's avatar, nickname and three coin totals above a
 * sticky-header list of orders with a load-more footer. onCreate builds views, fills the header
 * from the cached login user and calls AsynGainData, which asks for page page of orders with
 * handle ids 3, 4 and 6, ten per page. appendOrders adds each order and its month-day date to two
 * lists shared with OrderAdapter, refreshes the list, then requests handle counts;
 * updateCoolCounts sums those by handle id into the three header labels. Load more shows the
 * footer and posts LoadMoreRunnable 1200 ms later; loadingFinished hides the footer again.
 */
package com.zentavex.study.activity.personal;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.model.HandleCount;
import com.zentavex.study.model.Order;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.DateUtil;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaskActivity extends BaseActivity implements AdapterView.OnItemClickListener,StickyListHeadersListView.OnHeaderClickListener,StickyListHeadersListView.OnLoadingMoreLinstener {
	private float touchX, touchY;
	private LayoutInflater inflater;
	private TitleBarView titleBarView;
	NetWorkFrameLayout networkLayout;
	/**
	 * Parallel to orderDetails: index i holds the month-day date of the order at index i, and
	 * appendOrders always adds to both together.
	 */
	ArrayList<String> dates;
	ArrayList<OrderDetail> orderDetails;
	OrderAdapter adapter;
    StickyListHeadersListView listView;
	private RelativeLayout footerView;
	private static boolean isLoading = false;
	private View progressBar;
	private TextView footerText;
	private AnimationDrawable loadingAnimation;
	
	// for views
	private ImageView avatarView;
	private TextView usernameView;
	private TextView questionsCoolView;
	private TextView answerCoolView;
	private TextView adoptCoolView;
	
	// for data
	private ImageLoader imageLoader;
	private static final int TYPE_A=1;
	private static final int TYPE_B=2;
	public int type=0;
	/**
	 * Page number sent with each orders request, starting at 1.
	 */
	int page=1;
	Handler handler = new TaskHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persional_task_recode_activity);
		initViews();
		initListeners();
		imageLoader = ImageLoaderManager.getInstance(this).getImageLoader();
		usernameView.setText(userCache.getLoginUser().getNick());
		imageLoader.displayImage(userCache.getLoginUser().getAvatar(), avatarView);
		String tempString = getResources().getString(R.string.task_get_cool_count);
		// Each label shows 0 until the handle counts arrive.
		questionsCoolView.setText(String.format(tempString, 0));
		answerCoolView.setText(String.format(tempString, 0));
		adoptCoolView.setText(String.format(tempString, 0));
		AsynGainData();
	}
	
	/**
	 * Stops the footer animation only if it is running, hides the footer and refreshes the list.
	 */
	public void loadingFinished()
	{
		if (loadingAnimation != null
				&& loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		progressBar.setVisibility(View.INVISIBLE);
    	footerText.setVisibility(View.INVISIBLE);
    	adapter.notifyDataSetChanged();
	}
	@Override
	public void OnLoadingMore() {
		 progressBar.setVisibility(View.VISIBLE);
		 footerText.setVisibility(View.VISIBLE);
		 // loadingAnimation is the progress bar's background set in initViews, so this needs
		 // initViews to have run.
		 loadingAnimation.start();
		 // LoadMoreRunnable gets this activity and runs 1200 ms after the footer appears.
		 new Handler().postDelayed(new LoadMoreRunnable(this), 1200);
	}
	public void AsynGainData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.TOKEN, userCache.getShareValues(AppConstants.TOKEN));
		params.put(ParamKeys.USER_ID, userCache.getShareIntValues(AppConstants.USER_ID)+"");
		// These ids match the three cases summed in updateCoolCounts.
		params.put(ParamKeys.HANDLE_IDS, "3,4,6");
		params.put(ParamKeys.METHOD, ApiUrls.ORDERS_METHOD);
		params.put(ParamKeys.PAGE, page+"");
		params.put(ParamKeys.PAGE_SIZE, "10");
		HttpClient.sendRequest(this, ApiUrls.ORDERS_URL, new OrdersResponseListener(this), new OrdersRequestType(this).getType(), params);
	}
	final void appendOrders(ArrayList<OrderDetail> orderDetailList)
	{
		// A null list adds nothing, but the adapter is still refreshed and counts still requested.
		if(orderDetailList!=null)
		{
			for(OrderDetail orderDetail:orderDetailList)
			{
				Order order=orderDetail.getOrder();
				orderDetails.add(orderDetail);
				// The header date comes from the order's create time through DateUtil.getMDDate.
				dates.add(DateUtil.getMDDate(order.getCreate_time()));
			}
		}
		adapter.notifyDataSetChanged();
		// Handle counts are requested again after every appended page.
		loadHandleCounts();
	}
	private void initViews() {
		titleBarView = (TitleBarView) findViewById(R.id.titlebar);
		titleBarView.setCenterText(getResources().getString(R.string.task_title));
		titleBarView.link(this);
	
		avatarView = (ImageView) UIUtil.find(this, R.id.task_photo_img);
		usernameView = (TextView) UIUtil.find(this, R.id.task_username_tv);
		questionsCoolView = (TextView) UIUtil.find(this, R.id.task_questions_getcool_tv);
		answerCoolView = (TextView) UIUtil.find(this, R.id.task_answer_getcool_tv);
		adoptCoolView = (TextView) UIUtil.find(this, R.id.task_adopt_getcool_tv);
		dates = new ArrayList<String>();
		orderDetails = new ArrayList<OrderDetail>();
		adapter = new OrderAdapter();
		adapter.init(this, dates, orderDetails);
		adapter.setType(2);
		
		inflater = LayoutInflater.from(this);
		footerView = (RelativeLayout) inflater.inflate(R.layout.moredata, null);
		listView = (StickyListHeadersListView) findViewById(R.id.stickyList);
        progressBar = footerView.findViewById(R.id.loadmore_foot_progressbar);
    	footerText = (TextView) footerView.findViewById(R.id.loadmore_foot_text);
    	loadingAnimation = (AnimationDrawable) progressBar.getBackground();
    	networkLayout=(NetWorkFrameLayout)UIUtil.find(this, R.id.net_framelayout);
        networkLayout.initLoadView();
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnHeaderClickListener(this);
        listView.setLoadingMoreListener(this);
	}

	private void initListeners() {
	}
	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
		Toast.makeText(this, "header："+headerId, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(this, "item："+position, Toast.LENGTH_SHORT).show();
	}

    protected void loadHandleCounts() {
    	Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.TOKEN, userCache.getShareValues(AppConstants.TOKEN));
		params.put(ParamKeys.USER_ID, userCache.getShareIntValues(AppConstants.USER_ID)+"");
		params.put(ParamKeys.METHOD, ApiUrls.HANDLE_COUNT_METHOD);
		HttpClient.sendRequest(this, ApiUrls.HANDLE_COUNT_URL, new HandleCountResponseListener(this), new HandleCountRequestType(this).getType(), params);
	}
    final void updateCoolCounts(ArrayList<HandleCount> handleCounts){
    	//问题 回答 被选中
		float questionCool = 0f;
		float answerCool = 0f;
		float adoptCool = 0f;
		// Ids other than 3, 4 and 6 are ignored; coin strings are parsed and summed as floats, so
		// two id-3 entries "1.5" and "2" give 3.5. A coin string that is not a number makes
		// Float.parseFloat throw NumberFormatException.
		for(HandleCount handleCount:handleCounts) {
			switch(handleCount.getHandle_id()){
			case 3:  //问题
				questionCool+=Float.parseFloat(handleCount.getCoin());
				break;
			case 4: //回答
				answerCool+=Float.parseFloat(handleCount.getCoin());
				break;
			case 6: // 被选中
				adoptCool+=Float.parseFloat(handleCount.getCoin());
				break;
			}
		}

		String tempString = getResources().getString(R.string.task_get_cool_count);
		// Each total is formatted by AppUtil.StringFormatDouble before going into the string
		// resource pattern.
		questionsCoolView.setText(String.format(tempString, AppUtil.StringFormatDouble(questionCool)));
		answerCoolView.setText(String.format(tempString, AppUtil.StringFormatDouble(answerCool)));
		adoptCoolView.setText(String.format(tempString, AppUtil.StringFormatDouble(adoptCool)));
	
	}	
}
