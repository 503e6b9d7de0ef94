/*
 * Tests the knowledge-point tree on MainActivity's tab at index 1. The tree is built from points
 * stored per bank, with levels and parent ids. Tapping a level-2 row expands or collapses its
 * level-3 children. Tapping a leaf opens a paper only when that leaf has questions. The search
 * button and the bank spinner use the current subject and bank.
 */
package com.zentavex.assistant.fragment;

import static com.zentavex.assistant.Records.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.assistant.activity.MainActivity;
import com.zentavex.assistant.view.ExamPaper;
import com.zentavex.assistant.widget.ISpinner;
import com.zentavex.backend.Db;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowListPopupWindow;

public class QueryQuestionFragmentTest extends AppTestCase {

    /**
     * Returns the new id so the caller can pass it as the parent of the next point, building the
     * tree inline.
     */
    private static int point(int bank, int parent, int level, String text) {
        int id = Db.nextId("knowledge_points");
        insert("knowledge_points", "knowlegePointId", id, "knowlegePointText", text, "level", level, "parentId", parent, "bankId", bank);
        return id;
    }

    /**
     * Renders every adapter position and joins the point texts with single spaces, so the whole
     * visible tree can be compared as one string.
     */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.exam_item_point)).getText()).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void theTreeExpandsAndCollapsesALeafWithQuestionsOpensThemSearchAndBanksFollowTheSpinners() {
        app().setUserDetail(AppUtil.createVisitor(app()));
        insert("qbanks", "bankId", 1, "name", "人教版", "grade", 1, "subject", 2);
        insert("qbanks", "bankId", 2, "name", "北师版", "grade", 1, "subject", 2);
        // Bank 1 holds 一单元 > 加法 > (进位, 连加) and 二单元 > 减法; only 进位 has a question, and bank 2 holds
        // only 乘法.
        int add = point(1, point(1, 0, 1, "一单元"), 2, "加法");
        insert("questions", "id", 1, "content", "8+5=?", "knowledgePointId", point(1, add, 3, "进位"));
        point(1, add, 3, "连加");
        point(1, point(1, 0, 1, "二单元"), 2, "减法");
        point(2, 0, 2, "乘法");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 1)).setup().get();
        ListView tree = (ListView) main.findViewById(R.id.query_listview);
        // At first only levels 1 and 2 of bank 1 appear: four rows, with both level-3 leaves
        // hidden.
        waitFor(() -> tree.getAdapter().getCount() == 4);
        assertEquals("一单元 加法 二单元 减法", rows(tree));
        // Tapping 加法 (position 1) inserts its two children right after it.
        tree.performItemClick(null, 1, 1);
        assertEquals("一单元 加法 进位 连加 二单元 减法", rows(tree));
        // 连加 has no questions, so tapping it starts nothing.
        tree.performItemClick(null, 3, 3);
        assertNull(shadowOf(main).getNextStartedActivity());
        // 进位 has a question, so the paper opened for it names that point and bank 1.
        tree.performItemClick(null, 2, 2);
        ExamPaper paper = (ExamPaper) shadowOf(main).getNextStartedActivity().getSerializableExtra("paper");
        assertEquals("进位", paper.getKnowledgePoint());
        assertEquals(1, paper.getBankId());
        // A second tap on 加法 collapses it back to the original four rows.
        tree.performItemClick(null, 1, 1);
        assertEquals("一单元 加法 二单元 减法", rows(tree));

        // Subject 2 of the inserted banks is shown as "数学".
        assertEquals("数学", ((ISpinner) main.findViewById(R.id.query_subject_sp)).getText());
        main.findViewById(R.id.titlebar_right_image).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(2, search.getIntExtra("subject_id", 0));
        assertEquals("人教版", search.getStringExtra("bank"));
        // Choosing spinner item 1 selects the second bank, and the tree reloads to that bank's
        // only point.
        main.findViewById(R.id.query_bank_sp).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        waitFor(() -> "乘法".equals(rows(tree)));
    }
}
