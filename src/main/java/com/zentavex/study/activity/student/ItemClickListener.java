/*
 * One listener serves the grade, subject and state grids. The adapter's identity decides which of
 * the activity's ids is updated. A grade change also rebuilds the subject list and re-checks the
 * chosen subject against it.
 */
package com.zentavex.study.activity.student;

import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.util.AppUtil;

import java.util.Arrays;

/**
 * A cell chosen on the filter screen. Grade cells are "all" then ids 1-3; a subject's id is the
 * position of its name in R.array.subject_all + 1 ("all" = 0); states are ids 1-2. A new grade
 * lists its subjects, keeping the chosen subject when the grade has it, else "all".
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    private final StudentScheduleActivity activity;

    public ItemClickListener(StudentScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every grid uses a SelectAdapter. The adapter is compared by identity
        // with the activity's three adapters.
        SelectAdapter adapter = (SelectAdapter) parent.getAdapter();
        adapter.setSelected(position);
        if (adapter == activity.gradeAdapter) {
            // The position is the grade id, so the first cell ("all") gives 0.
            activity.gradeId = position;
            showSubjects();
        } else if (adapter == activity.subjectAdapter) {
            // The id comes from the name rather than the position, because the subject list
            // changes with the grade. For example, a name at index 2 of subject_all gives 3. A
            // name missing from subject_all gives -1 + 1 = 0.
            activity.subjectId = subjectId(adapter.getItem(position));
        } else if (adapter == activity.stateAdapter) {
            // Position 0 gives state 1.
            activity.stateId = position + 1;
        }
    }

    private int subjectId(String name) {
        return Arrays.asList(activity.getResources().getStringArray(R.array.subject_all)).indexOf(name) + 1;
    }

    private void showSubjects() {
        int gradeId = activity.gradeId;
        activity.subjectItems.clear();
        // Only grades 1 and 2 get a leading "all" cell. Grade 3 and grade 0 do not.
        if (gradeId == 1 || gradeId == 2) {
            activity.subjectItems.add(activity.getString(R.string.all));
        }
        // Grade 0 and any other value fall back to the full subject list.
        int array = gradeId == 1 ? R.array.subject_cn_1 : gradeId == 2 ? R.array.subject_cn_2
                : gradeId == 3 ? R.array.subject_cn_3 : R.array.subject_all;
        AppUtil.stringArrayToList(activity.getResources().getStringArray(array), activity.subjectItems);
        // A subject missing from the new grade's list is reset to 0. One that is present stays
        // selected.
        if (!activity.subjectItems.contains(AppUtil.getSubjectById(activity.subjectId))) {
            activity.subjectId = 0;
        }
        activity.subjectAdapter.setSelected(AppUtil.getSubjectById(activity.subjectId));
    }
}
