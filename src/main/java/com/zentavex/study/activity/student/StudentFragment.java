/*
 * Shows the student tab as a titled list of entries read from a string array, with the title bar's
 * left icon disabled. A tap opens the screen at the same index of SCREENS and passes the tapped
 * position along as the operatorType extra. The array and SCREENS must therefore keep the same
 * order and length; a position past SCREENS' end would throw ArrayIndexOutOfBoundsException.
 */
package com.zentavex.study.activity.student;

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
import com.zentavex.study.widget.TitleBarView;

/** Tab 2 of the main screen: ask a question, the user's asks and answers, the statistics. */
public class StudentFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Positions 1 and 2 both open MyAskAnswerActivity and differ only in the operatorType extra
     * they carry.
     */
    private static final Class<?>[] SCREENS = {AskEditActivity.class, MyAskAnswerActivity.class,
            MyAskAnswerActivity.class, StatStudentActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_entries_layout, container, false);
        TitleBarView titleBar = (TitleBarView) view.findViewById(R.id.titlebar);
        titleBar.setCenterText(R.string.main_tab_student);
        titleBar.disableLeftImageView();
        ListView entries = (ListView) view.findViewById(R.id.entry_list);
        entries.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.student_entries)));
        entries.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SCREENS[position]);
        // MyAskAnswerActivity's operatorType: 1 the user's asks, 2 the user's answers.
        intent.putExtra("operatorType", position);
        startActivity(intent);
    }
}
