/*
 * Tests grade and subject selection: the subject options depend on the chosen grade, and
 * submitting stores the choice in shared values and finishes with RESULT_OK.
 */
package com.zentavex.study.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.zentavex.AppTestCase;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseGradeSubjectActivityTest extends AppTestCase {

    @Test
    public void theChosenGradeAndSubjectAreStoredAndOkReturned() {
        Intent intent = new Intent().putExtra(ChooseGradeSubjectActivity.EXTRA_FROM, 1);
        ChooseGradeSubjectActivity activity =
                Robolectric.buildActivity(ChooseGradeSubjectActivity.class, intent).setup().get();
        RadioGroup grades = (RadioGroup) activity.findViewById(R.id.choose_grade_group);
        RadioGroup subjects = (RadioGroup) activity.findViewById(R.id.choose_subject_group);
        // Before a grade is chosen there are 2 subject options. The third grade (index 2) gives 9.
        assertEquals(2, subjects.getChildCount());
        grades.getChildAt(2).performClick();
        assertEquals(9, subjects.getChildCount());
        subjects.getChildAt(2).performClick();
        activity.findViewById(R.id.choose_submit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Choosing grade child 2 stores id 3, the full list "1,…,9" is stored as the subject ids,
        // and subject child 2 stores id 3.
        assertEquals(3, app().getShareIntValues(AppConstants.GRADE_ID));
        assertEquals("1,2,3,4,5,6,7,8,9", app().getShareValues(AppConstants.SUBJECT_IDS));
        assertEquals(3, app().getShareIntValues(AppConstants.SUBJECT_ID));
    }
}
