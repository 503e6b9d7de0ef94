/*
 * Lists the questions of the ExamPaper passed as "paper". They are fetched through
 * DataManager.getQuestions when the base list runs task 1.
 */
package com.zentavex.assistant.activity;

import android.os.Bundle;

import com.zentavex.assistant.manage.DataManager;
import com.zentavex.assistant.view.ExamPaper;
import com.zentavex.assistant.view.Question;
import com.zentavex.assistant.view.ReturnData;

import java.util.List;

/** The questions of the "paper" extra: a knowledge point's ("from" 0) or a whole paper's ("from" 4). */
public class QueryQuestionListActivity extends AssistantListActivity<Question> {

    private ExamPaper mPaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPaper = (ExamPaper) getIntent().getSerializableExtra("paper");
        // With "from" 4 the title is the paper's name. Any other value, including a missing extra
        // (read as 0), titles the screen with the knowledge point.
        setTitleBarCenterTV(getIntent().getIntExtra("from", 0) == 4 ? mPaper.getPaperName() : mPaper.getKnowledgePoint());
        startTask(1);
    }

    @Override
    ReturnData<List<Question>> load() {
        return DataManager.getInstance().getQuestions(mPaper);
    }
}
