/*
 * Loads a list on a worker thread and shows it in a ListView. onTaskInBackground calls load and
 * keeps the reply in mData; onTaskComplete then runs on the main thread and either shows the
 * reply's message or puts its data in an ArrayAdapter.
 */
package com.zentavex.assistant.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zentavex.assistant.Status;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.iaskuprimarymath.R;

import java.util.List;

/** A screen of a title bar and a list that a task loads from the older API; a failure shows its message. */
public abstract class AssistantListActivity<T> extends MyBaseActivity {

    ListView mListView;
    /**
     * Written on the worker thread and read on the main thread after the task completes.
     */
    ReturnData<List<T>> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        initTitleBar();
        mListView = (ListView) findViewById(R.id.assistant_list);
    }

    /**
     * Subclasses may return their own layout, which must hold the title bar and the list.
     */
    int layout() {
        return R.layout.assistant_list_layout;
    }

    /**
     * Runs on the worker thread, so it may block but must not touch views.
     */
    abstract ReturnData<List<T>> load();

    void show(List<T> list) {
        // ArrayAdapter shows each item by its toString.
        mListView.setAdapter(new ArrayAdapter<T>(this, R.layout.assistant_list_item, list));
    }

    @Override
    public Status onTaskInBackground(int taskId, Bundle bundle) {
        mData = load();
        return new Status(mData);
    }

    @Override
    public int onTaskComplete(int taskId, Status status) {
        if (status.code != 0) {
            showToast(status.msg);
        } else {
            show(mData.getData());
        }
        return 0;
    }
}
