/*
 * Tests the paper bank screen's two tabs against papers inserted into the backend. The all-papers
 * list shows view counts and opens ExamDoingActivity with the tapped paper. The province tab
 * groups papers by provinceId, shows a count for each province, and opens
 * TestPaperProvicneActivity for the tapped one.
 */
package com.zentavex.assistant.activity;

import static com.zentavex.assistant.Records.insert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.assistant.view.ExamPaper;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TestPaperBankActivityTest extends AppTestCase {

    /**
     * Renders row 0 straight from the adapter rather than reading a laid-out child, so the text is
     * available even if the list has not been measured.
     */
    private static String text(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void allPapersAndProvincesOpenAPaperOrAProvincesPapers() {
        // A visitor detail gives the screen a user to work with without logging in.
        app().setUserDetail(AppUtil.createVisitor(app()));
        // Two papers share provinceId 11 and one has 31, so the province tab should show 2 rows
        // and the first row should count 2 papers.
        insert("papers", "paperId", 1, "paperName", "2015北京中考", "viewCount", 7, "provinceId", 11, "province", "北京");
        insert("papers", "paperId", 2, "paperName", "2016北京中考", "viewCount", 0, "provinceId", 11, "province", "北京");
        insert("papers", "paperId", 3, "paperName", "2016上海中考", "viewCount", 0, "provinceId", 31, "province", "上海");
        TestPaperBankActivity bank = Robolectric.buildActivity(TestPaperBankActivity.class).setup().get();
        ListView all = (ListView) bank.findViewById(R.id.test_paper_all_lv);
        // Papers load asynchronously, so the test waits until all three inserted rows have arrived
        // before reading any of them.
        waitFor(() -> all.getAdapter().getCount() == 3);
        // Row 0 is the 2015 paper with viewCount 7, so its label reads "浏览7次".
        assertEquals("浏览7次", text(all, R.id.test_paper_item_num));
        all.performItemClick(null, 0, 0);
        Intent exam = shadowOf(bank).getNextStartedActivity();
        assertEquals(ExamDoingActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("2015北京中考", ((ExamPaper) exam.getSerializableExtra("paper")).getPaperName());

        // Clicking the right tab switches to the province list, which loads separately and is
        // waited on in the same way.
        bank.findViewById(R.id.test_paper_tab_right).performClick();
        ListView provinces = (ListView) bank.findViewById(R.id.test_paper_province_lv);
        waitFor(() -> provinces.getAdapter().getCount() == 2);
        assertEquals("共2套试卷", text(provinces, R.id.test_paper_item_papernum));
        provinces.performItemClick(null, 0, 0);
        Intent province = shadowOf(bank).getNextStartedActivity();
        assertEquals(TestPaperProvicneActivity.class.getName(), province.getComponent().getClassName());
        // The province intent carries the id (11) rather than the name, and the default 0 makes a
        // missing extra fail.
        assertEquals(11, province.getIntExtra("provinceId", 0));
    }
}
