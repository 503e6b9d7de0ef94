/*
 * Lists the questions a picture search returned, one inflated row per question showing its content
 * text. openIntent builds the intent that opens a question in WebActivity with its URL, its
 * content and a fixed title. openIntent is static and needs only a context and the question.
 */
package com.zentavex.study.activity.study;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.common.activity.WebActivity;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

/** Rows of the questions a picture search found: each question's text. */
public class PictureRecordAdapter extends BaseAdapter {
    /** The request code a question's page is opened with. */
    public static final int OPEN_QUESTION = 1;
    private final Context context;
    private final ArrayList<QuestionDetail> questions;

    public PictureRecordAdapter(Context context, ArrayList<QuestionDetail> questions) {
        this.context = context;
        this.questions = questions;
    }

    /** Opens the question's page (its text and answer) in the web screen. */
    public static Intent openIntent(Context context, QuestionDetail question) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.URL_EXTRA, question.getUrl());
        intent.putExtra(WebActivity.TITLE_EXTRA, context.getString(R.string.question_detail));
        intent.putExtra(WebActivity.CONTENT_EXTRA, question.getContent());
        // The "ask_rule" extra carries the string resource id itself, an int, not the text it
        // names.
        intent.putExtra("ask_rule", R.string.question_detail);
        return intent;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; recycled rows just get new text. The row layout's root must
        // be a TextView, because the row view is cast straight to one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false);
        }
        ((TextView) convertView).setText(questions.get(position).getContent());
        return convertView;
    }
}
