/*
 * Full-screen image viewer: it reads a list of image paths and a starting index from the launching
 * Intent, then pages through them in a ViewPager whose PicPagerAdapter builds one zoomable
 * TouchImageView per page. Local files that exist are decoded directly at reduced size, and
 * anything else, including every path starting with "http", goes through the shared ImageLoader. A
 * text label tracks the page as "current/total" and is updated on each page selection, and a long
 * press on an image leads to an options dialog for a file.
 */
package com.zentavex.study.common.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.widget.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.widget.IListDialog;

import java.io.File;
import java.util.List;

/**
 * 图片浏览器</br> <li>逻辑：判断图片是否是http图片
 * 
 */
public class ImageDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	List<String> picPaths;
	private int currentIndex;
	/**
	 * Index of the last image; stays 0 when no list was passed, so the label then reads as a
	 * single page.
	 */
	private int maxIndex;
	ImageLoader imageLoader;
	private ViewPager viewPager;
	private ImageView closeButton;
	private TextView pageText;
	private BitmapFactory.Options decodeOptions;

	public static final String PICS_EXTRA = "pics";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_details);
		imageLoader = ImageLoaderManager.getInstance(this).getImageLoader();
		initIntentData();
		initViews();
	}

	private void initViews() {
		pageText = (TextView) findViewById(R.id.page_text);
		viewPager = (ViewPager) findViewById(R.id.view_pager1);
		PicPagerAdapter pagerAdapter = new PicPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(this);
		viewPager.setEnabled(false);
		// Numeric addition runs before string concatenation, so with 5 images and index 2 the
		// label reads "3/5".
		pageText.setText(currentIndex + 1 + "/" + (maxIndex + 1));
		
		closeButton = (ImageView) findViewById(R.id.image_close);
		closeButton.setOnClickListener(new ImageCloseClickListener(this));
	}

	private void initIntentData() {
		// Expects the "pics" extra as a String ArrayList; "index" defaults to the first image.
		picPaths = getIntent().getStringArrayListExtra(PICS_EXTRA);
		currentIndex = getIntent().getIntExtra("index", 0);
		if (picPaths != null) {
			maxIndex = picPaths.size() - 1;
		}
	}

	/**
	 * Maps a path to a file of the same name in a PhotoWallFalls folder on external storage,
	 * creating the folder if missing; for "a/b/c.jpg" the result ends in "/PhotoWallFalls/c.jpg".
	 */
	String getSavePath(String url) {
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		// 获取SD的存储地址。
		String savePath = Environment.getExternalStorageDirectory().getPath()
				+ "/PhotoWallFalls/";
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		savePath += fileName;
		return savePath;
	}


	class PicPagerAdapter extends PagerAdapter {
		IListDialog optionsDialog;
		File optionsFile;

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final TouchImageView iv = new TouchImageView(ImageDetailsActivity.this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			iv.setScaleType(ImageView.ScaleType.MATRIX);
			iv.setBackgroundColor(Color.BLACK);
			// 直接展示本地图片
			String url = picPaths.get(position);
			// A path is decoded locally only when it does not start with "http" and the file
			// exists; a missing local path falls through to the image loader.
			if (!url.startsWith("http") && new File(url).exists()) {
				decodeOptions = new BitmapFactory.Options(); 
	            // A sample size of 2 halves each dimension, so a 2000×1500 photo decodes to
	            // 1000×750, a quarter of the memory.
	            decodeOptions.inSampleSize = 2; 
	            Bitmap bitmap = BitmapFactory.decodeFile(url, decodeOptions); 
				iv.setImageBitmap(bitmap);
			} else {
				imageLoader.displayImage(url, iv);
			}
			// The listener gets the page position so it can act on the image shown at that page.
			iv.setOnLongClickListener(new ImageLongClickListener(this, position));
			container.addView(iv);
			return iv;
		}

		protected void showPicOptions(final File file) {
			// A null file shows nothing. The dialog is built on first use and reused afterwards;
			// its options act on the file of the latest call.
			if (null != file) {
				optionsFile = file;
				IListDialog.Builder builder = new IListDialog.Builder(ImageDetailsActivity.this);
				if (null == optionsDialog) {
					optionsDialog = builder.setItems(getResources().getStringArray(R.array.pic_opration),
								new DialogItemClickListener(this, file)).setNegativeButton(com.zalmeto.androidlib.R.string.cancel,
								new CancelClickListener(this)).create();
				}
				optionsDialog.show();
			}
		}

		@Override
		public int getCount() {
			// An absent list yields zero pages instead of a failure.
			return picPaths != null ? picPaths.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return view == (object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * index is zero-based; one is added for display to match the label set in initViews.
	 */
	public void onPageSelected(int index) {
		pageText.setText(index + 1 + "/" + (maxIndex + 1));
	}
}
