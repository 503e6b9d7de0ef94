/*
 * Shows a saved cropped picture from the file in the extra CROP_PATH, with RECORD_NAME as the
 * title when one is given. The crop button reopens the same file in CropperActivity and closes
 * this screen. The result button, shown only when IS_RECORD is true, scans the saved "picrecord"
 * entries for the record whose picture path equals this file and opens its detail screen.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.crop.CropperActivity;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.util.DataStore;

import java.io.File;

/**
 * A saved crop reopened: it can be cropped again (and so searched again) or, when it is a search
 * record's, the record's matches opened.
 */
public class PictureEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The public keys name the intent extras that callers use for this screen.
     */
    public static final String PROBLEM_TYPE = "problem_type";
    public static final String DI_TYPE = "di_type";
    public static final String KM_ID = "km_id";
    public static final String CROP_PATH = "crop_path";
    public static final String IS_RECORD = "is_record";
    public static final String RECORD_NAME = "record_name";
    /**
     * The picture path is kept for both buttons: the crop button reopens this file, and the result
     * button uses it to find the matching record.
     */
    private String cropPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_edit_activity);
        initTitleBar(R.string.picture_edit);
        String recordName = getIntent().getStringExtra(RECORD_NAME);
        // Without a record name, the title stays the one set by initTitleBar.
        if (recordName != null) {
            titleBar.setCenterText(recordName);
        }
        cropPath = getIntent().getStringExtra(CROP_PATH);
        ImageView picView = UIUtil.find(this, R.id.edit_pic);
        picView.setImageURI(Uri.fromFile(new File(cropPath)));
        UIUtil.find(this, R.id.edit_crop).setOnClickListener(this);
        View resultView = UIUtil.find(this, R.id.edit_result);
        // Without the IS_RECORD extra the flag defaults to false, so the result button is hidden
        // and cannot be tapped.
        resultView.setVisibility(getIntent().getBooleanExtra(IS_RECORD, false) ? View.VISIBLE : View.GONE);
        resultView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only two views carry this listener, so any tap that is not on the crop button is treated
        // as the result button.
        if (v.getId() == R.id.edit_crop) {
            Intent intent = new Intent(this, CropperActivity.class);
            intent.setData(Uri.fromFile(new File(cropPath)));
            startActivity(intent);
            // This screen closes once the cropper starts, so going back from the cropper skips
            // this screen.
            finish();
            return;
        }
        // Records are read one by one, and the first whose picPath equals cropPath wins. If none
        // matches, the tap does nothing.
        for (String name : DataStore.getDatasName("picrecord", this)) {
            PictureRecord record = (PictureRecord) DataStore.readData(name, this);
            if (record != null && cropPath.equals(record.getPicPath())) {
                Intent intent = new Intent(this, PictureRecordDetailActivity.class);
                intent.putExtra(PictureRecordActivity.PIC_RECORD_TYPE, record);
                startActivity(intent);
                return;
            }
        }
    }
}
