/*
 * Tests for the picture search history. The record helper stores PictureRecord entries through
 * DataStore, and the tests then open the record list, the edit screen and the detail screen from
 * those entries. Records are keyed "picrecord" plus their time, so after a delete the list can be
 * checked both on screen and by the stored key names.
 */
package com.zentavex.study.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.common.activity.WebActivity;
import com.zentavex.study.common.crop.CropperActivity;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.util.DataStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureRecordActivityTest extends AppTestCase {

    /** Keeps a search record as the picture search does. */
    private static PictureRecord record(long time, String content) {
        // The question's url embeds the time, so each record's match has its own address.
        QuestionDetail question = new QuestionDetail();
        question.setContent(content);
        question.setUrl("http://127.0.0.1/question/page?id=" + time);
        PictureRecord record = new PictureRecord();
        // The picture path is only a name under filesDir; this helper does not create the file.
        record.setPicPath(app().getFilesDir() + "/crop" + time + ".jpg");
        record.setPicTime(time);
        record.setSearchResult(new ArrayList<QuestionDetail>(java.util.List.of(question)));
        // The key "picrecord" + time, for example picrecord1000, is what
        // DataStore.getDatasName("picrecord", ...) later lists.
        DataStore.saveData("picrecord" + time, record, app());
        return record;
    }

    /**
     * There are two records, with times 1000 and 2000. The row at position 0 must be the later
     * one, and clicking it opens the edit screen with its picture path.
     */
    @Test
    public void recordsAreListedNewestFirstOpenedAndSwipeDeleted() {
        record(1000L, "旧的题目");
        PictureRecord newest = record(2000L, "新的题目");
        PictureRecordActivity activity = Robolectric.buildActivity(PictureRecordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.record_lv);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("新的题目", ((TextView) row.findViewById(R.id.record_content)).getText());
        list.performItemClick(row, 0, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(newest.getPicPath(), edit.getStringExtra(PictureEditActivity.CROP_PATH));

        // y is the vertical middle of the first row, so every touch lands on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        // The touches go down at x 300, move to 250 and then 100, and lift at 100. This 200-pixel
        // drag to the left must scroll the row open and reveal its second child.
        for (float[] touch : new float[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, (int) touch[0], touch[1], y, 0));
        }
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        PopupWindow confirm = shadowOf(app()).getLatestPopupWindow();
        // The confirm popup's left button deletes. Afterwards only the older record remains, both
        // in the adapter and in the stored keys.
        confirm.getContentView().findViewById(R.id.msg_dialog_left).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[picrecord1000]", DataStore.getDatasName("picrecord", app()).toString());
    }

    /**
     * A record reopened with IS_RECORD true offers its saved matches without a new search. The
     * result button leads to the detail list, whose item opens the match's url in WebActivity, and
     * the crop button sends the same picture to CropperActivity as a URI.
     */
    @Test
    public void aReopenedRecordOpensItsMatchesAndCropsAgain() {
        PictureRecord record = record(3000L, "记录的题目");
        Intent intent = new Intent().putExtra(PictureEditActivity.CROP_PATH, record.getPicPath())
                .putExtra(PictureEditActivity.IS_RECORD, true);
        PictureEditActivity edit = Robolectric.buildActivity(PictureEditActivity.class, intent).setup().get();
        edit.findViewById(R.id.edit_result).performClick();
        Intent detail = shadowOf(edit).getNextStartedActivity();
        PictureRecordDetailActivity activity = Robolectric.buildActivity(PictureRecordDetailActivity.class, detail)
                .setup().get();
        ListView list = activity.findViewById(R.id.detail_lv);
        assertEquals("记录的题目", ((TextView) list.getChildAt(0)).getText());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(record.getSearchResult().get(0).getUrl(),
                shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.URL_EXTRA));

        edit.findViewById(R.id.edit_crop).performClick();
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(CropperActivity.class.getName(), crop.getComponent().getClassName());
        // getPath strips the URI down to the plain path, so it can be compared with the stored
        // one.
        assertEquals(record.getPicPath(), crop.getData().getPath());
    }
}
