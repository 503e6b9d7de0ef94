/*
 * Shows a QR code for a share link made of AppConstants.QR_CODE_URL and the current user's id,
 * drawn by QrCodeGenerator with the app logo. A long press on the image is handed to
 * QrLongClickListener. The static saveImageToGallery writes a bitmap as a JPEG into external
 * storage, adds it to the media store and asks the media scanner to index the file.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.util.QrCodeGenerator;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRCodeActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private ImageView qrImageView;
    /**
     * Holds the base URL until onCreate appends the uid query once for this activity instance.
     */
    private String qrContent = AppConstants.QR_CODE_URL;
    Bitmap qrBitmap;
    TextView cueText;
    Context context=this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_qrcode_layout);
        initViews();
        // 生成二维码图片, 并显示之.
        qrContent+= "?uid="+userCache.getShareIntValues(AppConstants.USER_ID);

        // Builds a 300 by 300 pixel code with the logo decoded from resources; when the generator
        // returns null, the image view keeps its layout content.
        qrBitmap = QrCodeGenerator.createQRImage(qrContent, 300, 300, BitmapFactory.decodeResource(getResources(), R.drawable.logo_bule), qrContent);
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

    private void initViews() {
        titleBarView = (TitleBarView) UIUtil.find(this, R.id.titlebar);
        titleBarView.setCenterText(R.string.qr_code_title);
        titleBarView.link(this);
        cueText=(TextView)UIUtil.find(this, R.id.cue_text);
        qrImageView = (ImageView) UIUtil.find(this, R.id.qr_code_iv);
        qrImageView.setOnLongClickListener(new QrLongClickListener(this));
    }

    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String fileName=System.currentTimeMillis()+".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        Log.d("myTog",Environment.getExternalStorageDirectory().toString());
        if (!file.exists()) {
            try {
                file.createNewFile();
                // try-with-resources closes the stream before the file is passed to the media
                // store and scanner.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
                // insertImage adds a copy to the media store; the broadcast also asks the scanner
                // to index the file at its own path.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
                context. sendBroadcast( new Intent(Intent. ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(file)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
