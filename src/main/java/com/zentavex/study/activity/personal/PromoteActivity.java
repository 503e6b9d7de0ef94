package com.zentavex.study.activity.personal;

/** The problem types a picture is opened for (PictureEditActivity.PROBLEM_TYPE). */
public class PromoteActivity {
    /** A saved crop, to be committed again. */
    public static final int COMMIT_CROP_IMAGE = 1;
}
