package com.zentavex.assistant.activity;

/** Works through a whole paper (the "paper" extra, "from" 4): its questions in order. */
public class ExamDoingActivity extends QueryQuestionListActivity {
}
