package com.zentavex.study.activity.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.widget.TitleBarView;

/** Tab 1 of the main screen: study. */
public class StudyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_title_layout, container, false);
        TitleBarView titleBar = (TitleBarView) view.findViewById(R.id.titlebar);
        titleBar.setCenterText(R.string.main_tab_study);
        titleBar.disableLeftImageView();
        return view;
    }
}
