/*
 * Checks the schedule filter screen. It opens with grade and subject ids from extras, shows them
 * as selected grid positions, and returns the chosen ids plus a state when the title bar's first
 * right button is tapped. choose taps a grid item by position with no view, which is enough for
 * the item listener.
 */
package com.zentavex.study.activity.student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.zentavex.AppTestCase;
import com.zentavex.iaskuprimarymath.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudentScheduleActivityTest extends AppTestCase {

    private static void choose(Activity activity, int grid, int position) {
        ((GridView) activity.findViewById(grid)).performItemClick(null, position, position);
    }

    @Test
    public void chosenGradeSubjectAndStateAreReturned() {
        Intent intent = new Intent(app(), StudentScheduleActivity.class).putExtra("GRADEID", 2).putExtra("SUBJECTID", 10);
        StudentScheduleActivity activity = Robolectric.buildActivity(StudentScheduleActivity.class, intent).setup().get();
        // Grade id 2 sits at position 2, but subject id 10 sits at position 6, so for subjects ids
        // and positions differ.
        assertEquals(2, activity.gradeAdapter.getSelected());
        assertEquals(6, activity.subjectAdapter.getSelected());

        // 小学 has no 科学: the subject falls back to "all".
        choose(activity, R.id.grade_gridview, 1);
        assertEquals(0, activity.subjectAdapter.getSelected());
        choose(activity, R.id.grade_gridview, 2);
        // After the grade goes back to position 2, position 6 is 科学 again.
        choose(activity, R.id.subject_gridview, 6);
        choose(activity, R.id.state_gridview, 1);
        activity.titleBar.getRightTvs().get(0).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, result.getIntExtra("GRADEID", -1));
        assertEquals(10, result.getIntExtra("SUBJECTID", -1));
        // State position 1 comes back as STATEID 2, while grade and subject return the ids they
        // opened with.
        assertEquals(2, result.getIntExtra("STATEID", -1));
    }
}
