package com.zentavex.study.activity.student;

/** The statistics page of the weeks. */
public class WeekStatFragment extends StatFragment {
}
