/*
 * Supplies the shared tab layout. inflateTab inflates it, hides the bar's left image, sets the
 * title and remembers the content column. addEntry then inflates a text row into that column, so
 * inflateTab must run first, since mContent is only set there.
 */
package com.zentavex.assistant.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.widget.TitleBarView;

/** A tab of the older version's main screen: a title bar without back above a column of entries. */
public class MainTabFragment extends Fragment {

    private LinearLayout mContent;

    View inflateTab(LayoutInflater inflater, ViewGroup container, int titleRes) {
        View root = inflater.inflate(R.layout.assistant_tab_layout, container, false);
        TitleBarView titleBar = (TitleBarView) root.findViewById(R.id.titlebar);
        titleBar.disableLeftImageView();
        titleBar.setCenterText(titleRes);
        mContent = (LinearLayout) root.findViewById(R.id.assistant_tab_content);
        return root;
    }

    TextView addEntry(String text, View.OnClickListener listener) {
        // The row is inflated with the column as parent but not attached, so it gets the column's
        // layout params. The explicit addView then appends it below earlier entries.
        TextView entry = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.assistant_tab_entry, mContent, false);
        entry.setText(text);
        entry.setOnClickListener(listener);
        mContent.addView(entry);
        return entry;
    }
}
