/*
 * Tests for picture search against the in-process backend. png draws small pictures from four
 * black or white quadrants, and questions are registered with SearchEndpoints together with such a
 * picture. search writes a picture to filesDir and starts PicSearchActivity with its file URI. The
 * tests check which questions come back, what the notice area shows while waiting and on failure,
 * that a successful search is saved as a picture record, and where rows and buttons lead.
 */
package com.zentavex.study.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.BackendServer;
import com.zentavex.backend.SearchEndpoints;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.common.activity.WebActivity;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.util.DataStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicSearchActivityTest extends AppTestCase {

    /** A 64x64 PNG of four quadrants (top left, top right, bottom left, bottom right), '1' = black. */
    static byte[] png(String quadrants) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Pixel i lies at column i % 64 and row i / 64. Its quadrant index is i / 2048 * 2 (2048
        // pixels make 32 rows) plus column / 32. For example, i = 2100 is row 32, column 52, so
        // the index is 1 * 2 + 1 = 3, the bottom-right character.
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, quadrants.charAt(i / 2048 * 2 + i % 64 / 32) == '1' ? 0 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static PicSearchActivity search(String quadrants) throws Exception {
        File file = new File(app().getFilesDir(), "crop.png");
        Files.write(file.toPath(), png(quadrants));
        // The picture reaches the activity as a file URI in the intent's data.
        Intent intent = new Intent().setData(Uri.parse("file://" + file.getPath()));
        return Robolectric.buildActivity(PicSearchActivity.class, intent).setup().get();
    }

    /**
     * Builds the row view straight from the adapter instead of reading laid-out children, so it
     * works for any position.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /**
     * The searched picture equals the first question's picture and differs from the second's in
     * two quadrants.
     */
    @Test
    public void theNearestQuestionsAreListedKeptZoomedAndOpened() throws Exception {
        String url = (String) SearchEndpoints.addQuestion("1. 左黑右白有几个角？", "4个", png("1010")).get("url");
        SearchEndpoints.addQuestion("上黑下白", "0", png("1100"));
        PicSearchActivity activity = search("1010");
        ListView list = activity.findViewById(R.id.search_result_list);
        waitFor(() -> list.getCount() > 0);
        // The stored title begins with "1. ", which the list row must not show.
        assertEquals("左黑右白有几个角？", row(list, 0));
        for (int i = 0; i < list.getCount(); i++) {
            assertFalse(row(list, i).equals("上黑下白"));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.search_notice_group).getVisibility());
        // The search is kept as a picture record, and its first result holds the answer.
        PictureRecord record = (PictureRecord) DataStore.readData(DataStore.getDatasName("picrecord", app()).get(0), app());
        assertEquals("4个", record.getSearchResult().get(0).getAnswer());

        // Tapping the picture opens a preview dialog, which closes when its layout is tapped.
        activity.findViewById(R.id.search_pic).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.dialog_layout).performClick();
        assertFalse(preview.isShowing());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra(WebActivity.URL_EXTRA));

        // a new picture's results replace the old ones
        File other = new File(app().getFilesDir(), "crop2.png");
        Files.write(other.toPath(), png("1100"));
        // onNewIntent with a new picture must replace the list, so no earlier title remains.
        activity.onNewIntent(new Intent().setData(Uri.parse("file://" + other.getPath())));
        waitFor(() -> "上黑下白".equals(row(list, 0)));
        for (int i = 0; i < list.getCount(); i++) {
            assertFalse(row(list, i).equals("左黑右白有几个角？"));
        }
    }

    @Test
    public void searchingThenNoMatchOffersSimilarQuestionsAndRetake() throws Exception {
        SearchEndpoints.addQuestion("右下黑", "1", png("0001"));
        // The latch holds the search handler for up to five seconds. This keeps the activity in
        // its searching state while the notice and progress bar are checked.
        CountDownLatch reply = new CountDownLatch(1);
        BackendServer.register(ApiUrls.PIC_SEARCH_URL, request -> {
            reply.await(5, TimeUnit.SECONDS);
            return SearchEndpoints.search(request);
        });
        PicSearchActivity activity = search("1001");
        TextView notice = activity.findViewById(R.id.search_notice_txt);
        try {
            assertEquals(activity.getString(R.string.search_result_searching), notice.getText().toString());
            // Five ms of main-looper time must be enough to move the progress bar above zero.
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
            assertTrue(((ProgressBar) activity.findViewById(R.id.search_notice_progress)).getProgress() > 0);
        } finally {
            reply.countDown();
            BackendServer.register(ApiUrls.PIC_SEARCH_URL, SearchEndpoints::search);
        }
        // Picture 1001 matches no stored question. The failure text shows, the bottom layout
        // appears, and no record is saved.
        waitFor(() -> notice.getText().toString().equals(activity.getString(R.string.search_result_search_fail)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        assertTrue(DataStore.getDatasName("picrecord", app()).isEmpty());

        // The similar-questions row then lists the stored question anyway.
        activity.findViewById(R.id.search_tran_study_layout).performClick();
        ListView list = activity.findViewById(R.id.search_result_list);
        waitFor(() -> list.getCount() > 0);
        assertEquals("右下黑", row(list, 0));

        // The retake row opens ReOpenCameraActivity.
        activity.findViewById(R.id.search_again_phone_layout).performClick();
        assertEquals("com.zentavex.study.common.crop.ReOpenCameraActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
