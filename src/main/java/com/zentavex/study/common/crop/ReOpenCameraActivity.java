/*
 * Reopens the camera for a retake: it launches the camera on creation, and on a successful shot
 * opens CropperActivity on the photo and finishes. A cancelled or failed capture, or the back key,
 * just finishes, so the user drops out of the retake flow.
 */
package com.zentavex.study.common.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;

import com.zentavex.study.util.AppUtil;

import java.io.File;

/**
 * 重拍时，打开相机activity
 * 
 */
public class ReOpenCameraActivity extends Activity {
	private static final int REQUEST_CAMERA = 10000;
	private static final int REQUEST_CROP = 10001;
	private File photoFile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the file returned by AppUtil.openCamera so it can be cropped once the camera
		// result arrives.
		photoFile = AppUtil.openCamera(this, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Only the camera request is acted on; any other request code with RESULT_OK is
			// ignored.
			switch (requestCode) {
			case REQUEST_CAMERA:
				// photoFile 为空时使用默认路径
				if(null==photoFile){
					photoFile = new File(Environment.getExternalStorageDirectory().getPath()
							+ "/Android/data/com.zentavex.iaskuseniormath/files/Pictures/temp.jpg");
				}
				startCrop(Uri.fromFile(photoFile), 200);
				finish();
				break;
			default:
				break;
			}
		} else {
			finish();
		}
	}

	private void startCrop(Uri uri, int outputY) {
		Intent intent = new Intent(this, CropperActivity.class);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes explicitly and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
