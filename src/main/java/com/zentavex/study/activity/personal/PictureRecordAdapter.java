/*
 * Adapts a list of PictureRecord into rows showing the local photo, the search time and the text
 * of the first search result.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.tools.util.DateUtil;
import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.model.PictureRecord;

import java.util.List;

/** Rows of the saved picture searches: the photo, when it was searched and its best match. */
public class PictureRecordAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is kept by reference, so the caller's changes appear after notifyDataSetChanged.
     */
    private final List<PictureRecord> records;

    public PictureRecordAdapter(Context context, List<PictureRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.picture_record_item, parent, false);
        }
        PictureRecord record = records.get(position);
        ImageView picView = UIUtil.get(convertView, R.id.record_pic);
        ImageLoaderManager.getInstance(context).getImageLoader()
                .displayImage(ImageDownloader.Scheme.FILE.wrap(record.getPicPath()), picView);
        TextView timeView = UIUtil.get(convertView, R.id.record_time);
        // Times are formatted to the minute, for example 2015-03-07 14:05.
        timeView.setText(DateUtil.parseDate2Str(record.getPicTime(), "yyyy-MM-dd HH:mm"));
        TextView contentView = UIUtil.get(convertView, R.id.record_content);
        // Only the first entry of the search result is shown, so each record needs at least one
        // match.
        contentView.setText(record.getSearchResult().get(0).getContent());
        return convertView;
    }
}
