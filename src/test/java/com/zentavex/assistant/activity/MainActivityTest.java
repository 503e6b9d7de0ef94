/*
 * Tests MainActivity's five-tab host, started on the third tab with a visitor user. It checks the
 * tab labels, the background colors and a home-page link to the circle tab. It also checks the
 * back-press exit, which kills the process on the second press.
 */
package com.zentavex.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    private MainActivity main;

    @Before
    public void start() {
        app().setUserDetail(AppUtil.createVisitor(app()));
        // Extra index 2 makes the third tab, 试卷, current at start.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 2)).setup().get();
    }

    @Test
    public void fiveTabsStartAtTheIndexWithOnlyItHighlightedAndHomeLinksTheOthers() {
        TabWidget tabs = main.getTabHost().getTabWidget();
        String[] names = {"首页", "查题", "试卷", "专题", "圈子"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_textview)).getText());
            // Only the starting tab gets the selected background color; the other four keep the
            // plain one.
            int color = main.getResources().getColor(i == 2 ? R.color.main_tab_bg_selected : R.color.main_tab_bg);
            assertEquals(color, ((ColorDrawable) tabs.getChildTabViewAt(i).getBackground()).getColor());
        }
        main.getTabHost().setCurrentTab(0);
        // The home tab's content is not present right after switching, so the test waits for it
        // before clicking.
        waitFor(() -> main.findViewById(R.id.assistant_tab_content) != null);
        ((android.view.ViewGroup) main.findViewById(R.id.assistant_tab_content)).getChildAt(3).performClick();
        // Clicking the fourth child of the home content switches to the fifth tab, index 4.
        assertEquals(4, main.getTabHost().getCurrentTab());
    }

    @Test
    public void backTwiceWithinASecondQuits() {
        // The first press only shows the toast and leaves the process alive.
        main.onBackPressed();
        assertEquals(main.getString(R.string.common_two_out), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A second press right after the first finishes the activity and kills the process.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
