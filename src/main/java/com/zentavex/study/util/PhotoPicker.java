/*
 * Takes a picture through three activity results. showPhotoDialog starts the camera, which writes
 * straight into target, or the gallery, which returns a URI. The activity's onActivityResult then
 * calls cropPic with the picture's URI, and on the crop result calls savePic, which overwrites
 * target with the cropped bitmap. uploadPic then sends target under the avatar key and posts the
 * parsed reply to the handler. The same target file is used by every step.
 */
package com.zentavex.study.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.tools.util.BitmapUtil;
import com.tools.widget.IListDialog;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.User;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Gets a picture into a file for upload (the avatar): taken with the camera or picked from the
 * gallery (results to the activity under request codes 1 and 2), cropped square by the system crop
 * screen (request code 3), saved, then uploaded; the upload's reply goes to a handler.
 */
public class PhotoPicker {

    /** The what of the message carrying the upload's Response&lt;User&gt;. */
    public static final int UPLOAD_SUCCESS = 1;
    /**
     * The activity tells these codes apart in onActivityResult, so they must not clash with
     * request codes of its own.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;
    static final int REQUEST_CROP = 3;

    private final Activity activity;
    private final File target;

    public PhotoPicker(Activity activity, File target) {
        this.activity = activity;
        this.target = target;
    }

    public void showPhotoDialog() {
        String[] items = {activity.getString(R.string.photo_camera), activity.getString(R.string.photo_gallery)};
        new IListDialog.Builder(activity).setItems(items, new IListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (position == 0) {
                    // Creates the folder so that the camera can write into target.
                    target.getParentFile().mkdirs();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, REQUEST_GALLERY);
                }
            }
        }).create().show();
    }

    /** Opens the crop screen on the picture: a square of size pixels, returned as the "data" extra. */
    public void cropPic(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1:1 with equal outputX and outputY gives a square of size by size pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // return-data puts the bitmap itself into the result's "data" extra, which is what savePic
        // reads.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** Writes the crop screen's picture to the target file. */
    public void savePic(Intent data) {
        Bitmap bitmap = data.getParcelableExtra("data");
        // Quality 100 and the png format overwrite target, so the upload sends the cropped picture
        // rather than the camera's original.
        BitmapUtil.saveBitmap(bitmap, target, 100, "png");
    }

    public void uploadPic(Context context, String url, Map<String, String> params, final Handler handler) {
        Map<String, File> files = new HashMap<String, File>();
        // The file goes under ParamKeys.AVATAR and is sent together with the caller's params.
        files.put(ParamKeys.AVATAR, target);
        HttpClient.sendRequest(context, url, new Listener<Response<User>>() {
            @Override
            public void onResponse(Response<User> response) {
                // The reply reaches the handler's thread as what UPLOAD_SUCCESS, with the
                // Response<User> as obj.
                handler.obtainMessage(UPLOAD_SUCCESS, response).sendToTarget();
            }
        }, new TypeReference<Response<User>>() {
        }.getType(), params, files);
    }
}
