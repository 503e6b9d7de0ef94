/*
 * Handles any choice in the picture options dialog the same way: it closes the dialog and copies
 * the adapter's options file, in 8 KB blocks, to the path the image screen gives for it. It then
 * shows a toast with the saved path, or a failure toast.
 */
package com.zentavex.study.common.activity;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tools.util.LogUtil;
import com.tools.widget.IListDialog;
import com.zentavex.iaskuprimarymath.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The picture options: the first one saves a copy of the adapter's options picture in the phone's picture folder. */
public class DialogItemClickListener implements IListDialog.OnItemClickListener {
    private final ImageDetailsActivity.PicPagerAdapter adapter;

    public DialogItemClickListener(ImageDetailsActivity.PicPagerAdapter adapter, File file) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // The dialog's context wraps the ImageDetailsActivity, so the base context is unwrapped
        // and cast; the dialog must have been built on that screen.
        ImageDetailsActivity act = (ImageDetailsActivity) ((ContextWrapper) dialog.getContext()).getBaseContext();
        File file = adapter.optionsFile;
        String savePath = act.getSavePath(file.getPath());
        try {
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(savePath);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file, which ends the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            Toast.makeText(act, act.getString(R.string.pic_saved, savePath), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            LogUtil.d("save picture " + savePath + ": " + e);
            Toast.makeText(act, R.string.pic_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
