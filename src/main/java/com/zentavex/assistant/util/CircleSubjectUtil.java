/*
 * Builds the lists for the circle's grade and subject pickers, each starting with an "all" entry
 * of id 0. Grade ids follow the grade array's order, starting from 1. A subject's id is its
 * position in the full subject array plus 1, so a subject keeps the same id whichever grade
 * narrows the list.
 */
package com.zentavex.assistant.util;

import android.content.Context;

import com.zentavex.assistant.view.SimpleView;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.util.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The circle's grade and subject choices, "all" (id 0) first; index = position in the list. */
public class CircleSubjectUtil {

    /** All, then the grades by id (1 = primary, 2 = junior high, 3 = senior high). */
    public static List<SimpleView> getGrades(Context context) {
        List<SimpleView> list = new ArrayList<SimpleView>();
        list.add(new SimpleView(0, context.getString(R.string.circle_all)));
        String[] grades = context.getResources().getStringArray(R.array.grade_array);
        for (int i = 0; i < grades.length; i++) {
            list.add(new SimpleView(i + 1, grades[i]));
        }
        return list;
    }

    /** All, then the subjects taught in the grade (every subject for grade 0), with their ids. */
    public static List<SimpleView> getSubjects(Context context, int grade) {
        List<String> all = Arrays.asList(context.getResources().getStringArray(R.array.subject_all));
        // Grade 0 asks AppUtil with -1; any other grade id is mapped through getKGradeByGradeId
        // and reduced by 1.
        String[] names = AppUtil.getKSubjectByKGrade(context, grade == 0 ? -1 : AppUtil.getKGradeByGradeId(grade) - 1);
        List<SimpleView> list = new ArrayList<SimpleView>();
        list.add(new SimpleView(0, context.getString(R.string.circle_all)));
        for (int i = 0; i < names.length; i++) {
            // A name missing from the full array gets indexOf -1 and so id 0, the same id as
            // "all". setIndex records the row's position in the list, so the second subject shown
            // gets index 2.
            SimpleView subject = new SimpleView(all.indexOf(names[i]) + 1, names[i]);
            subject.setIndex(i + 1);
            list.add(subject);
        }
        return list;
    }
}
