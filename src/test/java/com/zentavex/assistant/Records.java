/*
 * Helpers shared by the circle tests. They put rows into the backend tables through Db, open
 * MainActivity on its circle tab, and reach into that tab's pull-to-refresh list to get the
 * AskAdapter and a row for a given ask.
 */
package com.zentavex.assistant;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.assistant.activity.MainActivity;
import com.zentavex.assistant.adapter.AskAdapter;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.backend.Db;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Test data of the older version's backend tables; the circle tab and its ask rows. */
public class Records {

    /**
     * The arguments must come in name and value pairs, so insert("t", "id", 1, "uid", 2) stores
     * {id=1, uid=2}. An odd count makes fieldValues[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    public static Map<String, Object> insert(String table, Object... fieldValues) {
        Map<String, Object> record = new HashMap<String, Object>();
        for (int i = 0; i < fieldValues.length; i += 2) {
            record.put((String) fieldValues[i], fieldValues[i + 1]);
        }
        return Db.insert(table, record);
    }

    public static int ask(int uid, int grade, int subject, String content) {
        // The id is taken from Db before the insert, so the returned value is the id the row is
        // stored under. adoptAnswerId is always stored as 0.
        int id = Db.nextId("circle_asks");
        insert("circle_asks", "id", id, "uid", uid, "grade", grade, "subject", subject, "content", content, "adoptAnswerId", 0);
        return id;
    }

    public static MainActivity circle() {
        // Extra index 4 selects the fifth tab, which MainActivityTest names 圈子.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 4)).setup().get();
    }

    public static AskAdapter asks(MainActivity main) {
        // The cast expects the ListView's adapter to be a HeaderViewListAdapter, as ListView makes
        // once headers or footers are added. Unwrapping it gives the AskAdapter, whose positions
        // leave out those extra rows.
        ListView list = ((PullToRefreshListView) main.findViewById(com.zentavex.iaskuprimarymath.R.id.answer_list)).getRefreshableView();
        return (AskAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row of the ask, or null when the list lacks it. */
    public static View row(MainActivity main, int askId) {
        // Scans the items in order and returns the first ask with a matching id. The view is built
        // by getView with no view to reuse and no parent.
        AskAdapter adapter = asks(main);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((CircleAsk) adapter.getItem(i)).getId() == askId) {
                return adapter.getView(i, null, null);
            }
        }
        return null;
    }
}
