/*
 * Filter screen where the user picks a grade, a subject and a state from three grids, each
 * preselected from intent extras. The subject choices depend on the incoming grade id, and the
 * entries to highlight come from AppUtil lookups of each id. One shared item listener serves all
 * three grids, and a confirm text button sits in the title bar in place of the back arrow.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.util.AppUtil;
import com.tools.util.UIUtil;

import java.util.ArrayList;

/**
 * 学生学科选择
 */
public class StudentScheduleActivity extends BaseActivity
{
    public static String GRADE_ID_EXTRA = "GRADEID";
    public static String SUBJECT_ID_EXTRA = "SUBJECTID";
    public static  String STATE_ID_EXTRA = "STATEID";

    private GridView gradeGrid;
    private GridView subjectGrid;
    private GridView stateGrid;

    SelectAdapter gradeAdapter;
    SelectAdapter subjectAdapter;
    SelectAdapter stateAdapter;

    ArrayList<String> gradeItems;
    ArrayList<String> subjectItems;
    ArrayList<String> stateItems;

    /**
     * Defaults when extras are absent: grade 0, subject 0, and state 1 rather than 0.
     */
    int gradeId = 0;
    int subjectId = 0;
    int stateId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.student_subject_activity);

        gradeId = getIntent().getIntExtra(GRADE_ID_EXTRA, 0);
        subjectId = getIntent().getIntExtra(SUBJECT_ID_EXTRA, 0);
        stateId = getIntent().getIntExtra(STATE_ID_EXTRA, 1);

        initViews();
    }


    private void initViews() {
        initTitleBar(R.string.filter);
        titleBar.link(this);
        titleBar.disableLeftImageView();
        titleBar.addRightTextView(getString(R.string.common_yes), R.drawable.province_select_bg, new ConfirmClickListener(this));

        gradeGrid = (GridView) UIUtil.find(this, R.id.grade_gridview);
        subjectGrid = (GridView) UIUtil.find(this, R.id.subject_gridview);
        stateGrid = (GridView) UIUtil.find(this, R.id.state_gridview);

        gradeItems = new ArrayList<>();
        subjectItems = new ArrayList<>();
        stateItems = new ArrayList<>();

        AppUtil.stringArrayToList(getResources().getStringArray(R.array.grade_array), gradeItems);

        // Grades 1 and 2 lead their subject list with an "all" entry; grade 3 and any other id,
        // including the default 0, do not.
        if (gradeId == 1) {
            subjectItems.add(getString(R.string.all));
            AppUtil.stringArrayToList(getResources().getStringArray(R.array.subject_cn_1), subjectItems);
        } else if (gradeId == 2) {
            subjectItems.add(getString(R.string.all));
            AppUtil.stringArrayToList(getResources().getStringArray(R.array.subject_cn_2), subjectItems);
        } else if (gradeId == 3) {
            AppUtil.stringArrayToList(getResources().getStringArray(R.array.subject_cn_3), subjectItems);
        } else {
            AppUtil.stringArrayToList(getResources().getStringArray(R.array.subject_all), subjectItems);
        }

        AppUtil.stringArrayToList(getResources().getStringArray(R.array.answer_state), stateItems);
        // Inserted after the resource items are loaded, so "all" ends up as the first grade in the
        // grid.
        gradeItems.add(0, getString(R.string.all));

        gradeAdapter = new SelectAdapter(this, gradeItems);
        subjectAdapter = new SelectAdapter(this, subjectItems);
        stateAdapter = new SelectAdapter(this, stateItems);

        gradeGrid.setAdapter(gradeAdapter);
        subjectGrid.setAdapter(subjectAdapter);
        stateGrid.setAdapter(stateAdapter);

        // Selection is set after the adapters are attached, using values AppUtil derives from each
        // incoming id.
        gradeAdapter.setSelected(AppUtil.getGradeById(gradeId));
        subjectAdapter.setSelected(AppUtil.getSubjectById(subjectId));
        stateAdapter.setSelected(AppUtil.getStateById(stateId));

        gradeGrid.setOnItemClickListener(itemClickListener);
        subjectGrid.setOnItemClickListener(itemClickListener);
        stateGrid.setOnItemClickListener(itemClickListener);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate calls initViews and
     * attaches it to the grids.
     */
    public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
}
