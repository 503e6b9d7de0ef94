package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.widget.TitleBarView;

/** Tab 2 of the main screen: student. */
public class StudentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plain_title_layout, container, false);
        TitleBarView titleBar = (TitleBarView) view.findViewById(R.id.titlebar);
        titleBar.setCenterText(R.string.main_tab_student);
        titleBar.disableLeftImageView();
        return view;
    }
}
