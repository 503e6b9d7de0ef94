/*
 * Shows the study tab as a titled list of entries from a string array, with the title bar's left
 * icon disabled. Tapping entry n starts SCREENS[n], with no extras.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.personal.PictureRecordActivity;
import com.zentavex.study.common.crop.ReOpenCameraActivity;
import com.zentavex.study.widget.TitleBarView;

/** Tab 1 of the main screen: search by a photo (camera, crop, search) and the search records. */
public class StudyFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Its order must match R.array.study_entries: position 0 opens ReOpenCameraActivity and
     * position 1 opens PictureRecordActivity. A tap on a third entry would index past the end and
     * throw.
     */
    private static final Class<?>[] SCREENS = {ReOpenCameraActivity.class, PictureRecordActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_entries_layout, container, false);
        TitleBarView titleBar = (TitleBarView) view.findViewById(R.id.titlebar);
        titleBar.setCenterText(R.string.main_tab_study);
        titleBar.disableLeftImageView();
        ListView entries = (ListView) view.findViewById(R.id.entry_list);
        entries.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.study_entries)));
        entries.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(getActivity(), SCREENS[position]));
    }
}
