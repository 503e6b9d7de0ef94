/*
 * Shows one large picture at a time, taken from either a shared post's picture list or an answer's
 * single picture, with an "n/total" counter. Horizontal flings page between the pictures. onCreate
 * builds the loader options and then calls initData to read the intent extras and set the last
 * valid index. initViews binds the views and draws the first picture, and initGesture creates the
 * detector. Each touch reaches the fling listener, which moves mCurrentIndex and calls showImage
 * to clamp the index and load the picture.
 */
package com.zentavex.assistant.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.util.UIUtil;
import com.tools.util.BitmapUtil;
import com.tools.util.LogUtil;
import com.zentavex.assistant.util.MyUtil;
import com.zentavex.assistant.view.AskAnswer;
import com.zentavex.assistant.view.CircleBase;
import com.zentavex.iaskuprimarymath.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageShowActivity extends MyBaseActivity {
	private CircleBase mShare;
	private AskAnswer mAnswer;
	private int mCurrentIndex;
	private ImageView imageView;
	private TextView indexText;
	private DisplayImageOptions mOptions;
	private GestureDetector mGestureDetector;
	/**
	 * Index of the last picture: the array length minus one for a share and 0 for an answer. It
	 * stays at 0 when neither extra is present, and a three-picture share gives 2.
	 */
	private int max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_show_layout);
		LayoutInflater.from(this).inflate(R.layout.image_loading_layout, null);
		mOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.image_loading_icon)
				.showImageForEmptyUri(R.drawable.video_default)
				.showImageOnFail(R.drawable.video_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();

		initData();
		initViews();
		initGesture();
		
	}
	
	private void initGesture(){
		IOnGestureListener listener = new IOnGestureListener();
		mGestureDetector = new GestureDetector(this,
				listener);
	}

	private void initData() {
		mShare = (CircleBase) getIntent().getSerializableExtra("share");
		mAnswer = (AskAnswer) getIntent().getSerializableExtra("askanswer");
		mCurrentIndex = getIntent().getIntExtra("index", 0);
		if (mShare != null) {
			max = mShare.getPicBig().length - 1;
		} else if (mAnswer != null) {
			max = 0;
		}
	}

	private void initViews() {
		imageView = (ImageView) findViewById(R.id.image_show_image);
		indexText = (TextView) findViewById(R.id.image_show_index);
		showImage();
	}

	public void setCurrent(int index) {
		// Turns zero-based values into one-based ones, so index 1 with max 2 reads "2/3".
		indexText.setText((index + 1) + "/" + (max + 1));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees the event first, but the event still reaches the normal views because
		// onFling always returns false.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public void showImage() {
		// Clamping here lets the fling handler step past either end. With max 2, a left fling at
		// index 2 makes 3, which is pulled back to 2, and the same picture loads again.
		if (mCurrentIndex < 0) {
			mCurrentIndex = 0;
		}
		if (mCurrentIndex > max) {
			mCurrentIndex = max;
		}
		if (mShare != null) {
			mImageLoader.displayImage(MyUtil.getSharePic(mShare.getPicBig()[mCurrentIndex]), imageView, mOptions);
		} else if (mAnswer != null) {
			String picPath = MyUtil.getAskPic(mAnswer.getAnswerBigPic());
			// A non-empty path that doesn't start with http is treated as a local file, decoded
			// and scaled to the screen width. An empty path goes to the loader, whose options show
			// the empty-URI drawable.
			if (!"".equals(picPath) && !picPath.startsWith("http")) {
				Bitmap bitmap = BitmapFactory.decodeFile(picPath);
				imageView.setImageBitmap(BitmapUtil.zoomImg(bitmap, UIUtil
						.getDisplaySize(this)[0]));
			} else {
				mImageLoader.displayImage(picPath, imageView, mOptions);
			}
		}
		setCurrent(mCurrentIndex);
	}
	
	class IOnGestureListener extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			float disX = e2.getX() - e1.getX();
			float disY = e2.getY() - e1.getY();
			LogUtil.d("---------------disX="+disX+" disY="+disY);
			// 上下滑动距离大于左右，则忽略
			if (Math.abs(disY) > Math.abs(disX)) {
				return false;
			}
			// A leftward drag (negative disX) of more than 120 pixels moves forward and a
			// rightward one moves back. For example, disX -200 with disY 30 shows the next
			// picture, while shorter drags do nothing.
			if (disX < -120) {
				mCurrentIndex++;
				showImage();
			} else if (disX > 120) {
				mCurrentIndex--;
				showImage();
			}
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}
		
	}

}
