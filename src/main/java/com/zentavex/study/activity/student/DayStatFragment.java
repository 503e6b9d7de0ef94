package com.zentavex.study.activity.student;

/** The statistics page of the days. */
public class DayStatFragment extends StatFragment {
}
