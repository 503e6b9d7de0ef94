/*
 * Lets the user crop a photo before a picture search. It decodes the image named by the Intent's
 * data Uri at a bounded size, shows it in a CropImageView, and offers close, rotate, retake and
 * confirm buttons. Confirm saves the crop as a timestamped JPEG in the app's image folder and
 * hands its path to PicSearchActivity; retake goes to ReOpenCameraActivity, which reopens the
 * camera and comes back here. The activity owns its Bitmap, replacing it on each rotation and
 * recycling it on destroy, and publishes itself through the static instance field.
 */
package com.zentavex.study.common.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.search.PicSearchActivity;
import com.zentavex.study.util.AppUtil;
import com.tools.util.BitmapUtil;
import com.tools.util.DateUtil;
import com.tools.util.LogUtil;
import com.tools.util.StorageUtil;
import com.tools.util.UIUtil;
import com.tools.widget.CustomDialog;

import java.io.File;

public class CropperActivity extends Activity implements View.OnClickListener {
    /**
     * Passed as both the width and height bound when decoding, to limit memory for large camera
     * photos.
     */
    private static final int MAX_DECODE_SIZE = 1500;
    private CropImageView cropImageView;
    private ImageView retakeButton;
    private ImageView closeButton;
    private ImageView okButton;
    private ImageView rotateButton;
    private String imagePath;
    private Bitmap bitmap;
    public static CropperActivity instance = null;
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cropper_portrait_activity);
        instance = this;
        loadBitmap();
        initViews();
    }

    private void loadBitmap() {
        Uri fileUri = getIntent().getData();
        // Any decoding exception is only printed; the null check below then handles the failure.
        try {
            bitmap = BitmapUtil.getSmallBitmap(
                    AppUtil.getImagePath(this, fileUri), MAX_DECODE_SIZE,
                    MAX_DECODE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.netload_fail, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initViews() {
        cropImageView = (CropImageView) findViewById(R.id.crop_imageview);
        // 1：触摸时显示参考线
        cropImageView.setGuidelines(1);
        cropImageView.setImageBitmap(bitmap, null);
        closeButton = (ImageView) UIUtil.find(this, R.id.crop_close);
        okButton = (ImageView) UIUtil.find(this, R.id.crop_ok);
        rotateButton = (ImageView) UIUtil.find(this, R.id.crop_rotate_right);
        retakeButton = (ImageView) UIUtil.find(this, R.id.crop_retake);
        retakeButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.crop_close:
            finish();
            break;
        case R.id.crop_ok:
            LogUtil.d("getCroppedImage start");
            // The crop is taken from the current, possibly rotated, image.
            Bitmap croped = cropImageView.getCroppedImage();
            LogUtil.d("getCroppedImage end ");
            LogUtil.d("mCropIv  getClearness");
            // The file name is the current time in yyyyMMdd_HHmmss form, so saves in different
            // seconds get different names.
            imagePath = StorageUtil.getImgFileDir(this)
                    + "/"
                    + DateUtil.parseDate2Str(System.currentTimeMillis(),
                            "yyyyMMdd_HHmmss") + ".jpg";
            // Quality 50 keeps the saved file small at the cost of detail.
            BitmapUtil.saveBitmap(croped, new File(imagePath), 50, "jpg");
            LogUtil.d("mCropIv  saveBitmap");
            startPicSearch();
            break;
        case R.id.crop_rotate_right:
            // rotateBitmap recycles the old bitmap, so the field is replaced and the view is given
            // the new one straight away.
            bitmap = rotateBitmap(90, bitmap);
            cropImageView.setImageBitmap(bitmap, null);
            break;
        case R.id.crop_retake:
            startActivity(new Intent(this, ReOpenCameraActivity.class));
            finish();
            break;
        }
    }

    /**
     * The dialog is built once and reused; its negative button retakes and its positive one
     * uploads.
     */
    private void showDiscardDialog() {
        if (dialog == null) {
            dialog = new CustomDialog.Builder(this).setMessage(R.string.search_clear_notice).setNegativeButton(R.string.search_retake, new RetakeClickListener(this))
                    .setPositiveButton(R.string.search_upload, new UploadClickListener(this))
                    .create();
        }
        dialog.show();
    }

    protected void retake() {
        startActivity(new Intent(this, ReOpenCameraActivity.class));
    }

    protected void startPicSearch() {
        Intent intent = new Intent(this,PicSearchActivity.class);
        // The image is passed twice, as a file Uri in the Intent data and as a plain "path" extra.
        intent.setData(Uri.parse("file://" + imagePath));
        intent.putExtra("path", imagePath);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Dismissing here keeps the dialog from outliving the window when the activity leaves the
        // screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the pixel memory now instead of waiting for garbage collection.
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Rotates clockwise by value degrees with filtering; a 90-degree turn of an 800×600 image
     * gives 600×800. The input bitmap is recycled, so callers must use only the returned one.
     */
    public static Bitmap rotateBitmap(int value, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix mat = new Matrix();
        mat.postRotate(value);
        Bitmap bitmapRotate = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), mat, true);
        if(null != bitmap){
            bitmap.recycle();
        }
        return bitmapRotate;
    }
}
