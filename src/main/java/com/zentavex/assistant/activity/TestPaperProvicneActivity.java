/*
 * Lists the test papers of the province whose id comes in "provinceId", titled with the "province"
 * extra. Tapping a paper wraps it in an ExamPaper and opens ExamDoingActivity with "from" 4, so
 * that screen titles itself with the paper's name.
 */
package com.zentavex.assistant.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zentavex.assistant.manage.DataManager;
import com.zentavex.assistant.view.ExamPaper;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.assistant.view.TestPaper;

import java.util.List;

/** The test papers of one province ("province", "provinceId"); a paper opens to be worked through. */
public class TestPaperProvicneActivity extends AssistantListActivity<TestPaper> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarCenterTV(getIntent().getStringExtra("province"));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ExamDoingActivity.class);
            // The tapped position indexes the loaded list held in mData.
            intent.putExtra("paper", new ExamPaper(mData.getData().get(position)));
            intent.putExtra("from", 4);
            startActivity(intent);
        });
        startTask(1);
    }

    @Override
    ReturnData<List<TestPaper>> load() {
        return DataManager.getInstance().getTestPapers(getIntent().getIntExtra("provinceId", 0));
    }
}
