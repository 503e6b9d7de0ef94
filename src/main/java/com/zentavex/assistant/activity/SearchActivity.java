/*
 * Searches questions for the typed keyword, passing the "subject_id" and "bank_id" extras (0 when
 * absent) to DataManager.searchQuestions. When nothing matches, it shows the no-data view. A
 * search runs only when the submit view is tapped.
 */
package com.zentavex.assistant.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.zentavex.assistant.manage.DataManager;
import com.zentavex.assistant.view.Question;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.iaskuprimarymath.R;

import java.util.List;

/** Searches the questions of a subject, and of its bank when one is given, for a keyword. */
public class SearchActivity extends AssistantListActivity<Question> {

    private String mKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bank = getIntent().getStringExtra("bank");
        // The title is the subject alone, or for example subject "Math" with bank "A" gives "Math
        // · A".
        setTitleBarCenterTV(getIntent().getStringExtra("subject") + (bank == null ? "" : " · " + bank));
        findViewById(R.id.search_submit).setOnClickListener(v -> {
            mKeyword = ((EditText) findViewById(R.id.search_keyword)).getText().toString().trim();
            // The keyword is trimmed first, so input of only spaces counts as empty and shows a
            // toast instead of searching.
            if (mKeyword.isEmpty()) {
                showToast(getString(R.string.circle_search_empty));
            } else {
                startTask(1);
            }
        });
    }

    @Override
    int layout() {
        return R.layout.search_layout;
    }

    @Override
    ReturnData<List<Question>> load() {
        return DataManager.getInstance().searchQuestions(mKeyword, getIntent().getIntExtra("subject_id", 0),
                getIntent().getIntExtra("bank_id", 0));
    }

    @Override
    void show(List<Question> list) {
        super.show(list);
        // Runs after the base show, so an empty result also brings up the no-data view.
        if (list.isEmpty()) {
            showNoDataView();
        }
    }
}
