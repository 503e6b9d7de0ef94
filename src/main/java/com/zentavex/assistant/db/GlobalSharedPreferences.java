/*
 * Stores the chosen grade, and through save also the subject, as id and name pairs in the
 * application's shared values. save writes the grade first through saveGrade and then the subject,
 * so one call updates both pairs.
 */
package com.zentavex.assistant.db;

import android.content.Context;

import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.study.AppConstants;

/** The chosen grade and subject, kept in the application's preferences. */
public class GlobalSharedPreferences {

    private final BaseApplication mApp;

    public GlobalSharedPreferences(Context context) {
        mApp = (BaseApplication) context.getApplicationContext();
    }

    public void saveGrade(String gradeName, int gradeId) {
        mApp.setShareValues(AppConstants.KEY_GRADE_ID, gradeId);
        mApp.setShareValues(AppConstants.GRADE_NAME, gradeName);
    }

    public void save(String subjectName, int subjectId, String gradeName, int gradeId) {
        saveGrade(gradeName, gradeId);
        mApp.setShareValues(AppConstants.KEY_SUBJECT_ID, subjectId);
        mApp.setShareValues(AppConstants.SUBJECT_NAME, subjectName);
    }
}
