package com.zentavex.study.activity.student;

/** The statistics page of the months. */
public class MonthStatFragment extends StatFragment {
}
