/*
 * Adds one radio button per grade. On each grade change it rebuilds the subject buttons from that
 * grade's id list. Button ids are positions counted from 1, and they map back to array entries by
 * subtracting 1. Submit writes the grade, its id list and the chosen subject id into the
 * application's shared values.
 */
package com.zentavex.study.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.util.AppUtil;

import java.util.Arrays;

/** Choosing the grade and subject after a login: stores them and answers RESULT_OK. */
public class ChooseGradeSubjectActivity extends BaseActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /** Who opened the screen: 1 = the login, where a choice must be made (no back button). */
    public static final String EXTRA_FROM = "from";

    /** The subject ids of grades 1-3, as LoginActivity stores them. */
    private static final String[] GRADE_SUBJECT_IDS = {"1,2", "1,2,3,4,5,10", "1,2,3,4,5,6,7,8,9"};

    private RadioGroup gradeGroup, subjectGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_grade_subject_layout);
        initTitleBar(R.string.choose_grade_subject);
        // The default of 0 when the extra is missing keeps the back button.
        if (getIntent().getIntExtra(EXTRA_FROM, 0) == 1) {
            titleBar.disableLeftImageView();
        }
        gradeGroup = (RadioGroup) findViewById(R.id.choose_grade_group);
        subjectGroup = (RadioGroup) findViewById(R.id.choose_subject_group);
        String[] grades = getResources().getStringArray(R.array.grade_array);
        for (int i = 0; i < grades.length; i++) {
            addChoice(gradeGroup, i + 1, grades[i]);
        }
        gradeGroup.setOnCheckedChangeListener(this);
        // Checking a button fires onCheckedChanged, which fills the subject group, so the listener
        // must be set first. A stored grade of 0 or below falls back to grade 1.
        gradeGroup.check(Math.max(app.getGradeId(), 1));
        findViewById(R.id.choose_submit).setOnClickListener(this);
    }

    private void addChoice(RadioGroup group, int id, String text) {
        RadioButton button = new RadioButton(this);
        // The id is the button's 1-based position, which subjectIds and onClick turn back into an
        // array index.
        button.setId(id);
        button.setText(text);
        group.addView(button);
    }

    private String[] subjectIds() {
        // For example, grade 2 checked gives index 1, and "1,2,3,4,5,10" splits into six ids.
        return GRADE_SUBJECT_IDS[gradeGroup.getCheckedRadioButtonId() - 1].split(",");
    }

    /** A grade was chosen: its subjects are shown, the build's subject checked. */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The check is cleared before the buttons are removed, because the new buttons reuse ids
        // from 1.
        subjectGroup.clearCheck();
        subjectGroup.removeAllViews();
        String[] ids = subjectIds();
        for (int i = 0; i < ids.length; i++) {
            addChoice(subjectGroup, i + 1, AppUtil.getSubjectById(Integer.parseInt(ids[i])));
        }
        // Checks the current subject's button. With grade 2's ids and subject 10, indexOf gives 5,
        // so button 6 is checked. A subject not in the list gives -1 + 1 = 0, and since no button
        // has id 0, none is shown checked.
        subjectGroup.check(Arrays.asList(ids).indexOf(String.valueOf(app.getSubject().getId())) + 1);
    }

    @Override
    public void onClick(View view) {
        int grade = gradeGroup.getCheckedRadioButtonId();
        app.setShareValues(AppConstants.GRADE_ID, grade);
        // Stores the grade's raw comma string, for example "1,2" for grade 1.
        app.setShareValues(AppConstants.SUBJECT_IDS, GRADE_SUBJECT_IDS[grade - 1]);
        // The subject button's position picks the subject id out of the same grade's list.
        app.setShareValues(AppConstants.SUBJECT_ID, Integer.parseInt(subjectIds()[subjectGroup.getCheckedRadioButtonId() - 1]));
        setResult(RESULT_OK);
        finish();
    }
}
