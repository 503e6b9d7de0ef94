/*
 * Builds one list row per AskDetail, reusing recycled row views. Each row gets the ask's title and
 * a single summary line that getView assembles from the grade and subject, the creation time, the
 * answer count and the adoption flag.
 */
package com.zentavex.study.activity.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tools.util.DateUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.AskDetail;

import java.util.List;

/** Rows of asks: the text, then grade and subject, time, answer count and whether one is adopted. */
public class AskListAdapter extends ArrayAdapter<AskDetail> {

    public AskListAdapter(Context context, List<AskDetail> asks) {
        // The resource id 0 is never used to build rows, because getView below inflates
        // R.layout.ask_list_item itself.
        super(context, 0, asks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. Passing attachToRoot false
            // lets the ListView attach the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ask_list_item, parent, false);
        }
        AskDetail detail = getItem(position);
        // The grade and subject part is left out when there is no grade. Create_time is taken as
        // seconds and turned into milliseconds; the 1000L keeps the product in long range, since
        // for example 1,700,000,000 × 1000 would overflow an int. The adoption note is added only
        // when answer_id is above 0.
        String info = (detail.getKGrade() == null ? "" : detail.getKGrade().getText() + detail.getKSubject().getText() + "  ")
                + DateUtil.parseDate2Str(detail.getAsk().getCreate_time() * 1000L, "MM-dd HH:mm") + "  "
                + getContext().getString(R.string.answer_news, detail.getAsk().getAnswer_num())
                + (detail.getAsk().getAnswer_id() > 0 ? "  " + getContext().getString(R.string.accept_answer_info) : "");
        ((TextView) convertView.findViewById(R.id.ask_item_title)).setText(detail.getAsk().getTitle());
        ((TextView) convertView.findViewById(R.id.ask_item_info)).setText(info);
        return convertView;
    }
}
