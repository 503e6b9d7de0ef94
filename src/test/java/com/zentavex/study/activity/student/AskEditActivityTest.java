/*
 * Drives the student ask screen with Robolectric against the in-process backend and checks what it
 * sends on, charges and stores. Each sending test calls loginAs first and then openAndChoose,
 * which types the text and picks grade, subject and a reward, so the test only has to press send.
 * A send that succeeds finishes the screen and starts AskEditTwoActivity with the built AskDetail
 * in the "ask" extra, and the tests read that extra back. The photo tests hand results to the
 * pending startActivityForResult intents in the order the screen asks for them: first the pick,
 * then the crop.
 */
package com.zentavex.study.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.AskListListener;
import com.zentavex.iaskuprimarymath.AskListTypeToken;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.AskDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;

public class AskEditActivityTest extends AppTestCase {

    /** Opens the ask screen and chooses 三年级 数学 and a reward of 10 coins. */
    private AskEditActivity openAndChoose(String text) {
        // setup() runs create, start and resume, so contentEt and the other fields are bound
        // before text is typed into them.
        AskEditActivity activity = Robolectric.buildActivity(AskEditActivity.class).setup().get();
        activity.contentEt.setText(text);
        activity.subjectTv.performClick();
        // With the first wheel at index 2 and the second at index 1, the sent ask carries 三年级 and
        // 数学, as askIsStoredPaidForAndListed asserts.
        activity.chooseView.getChild(0).setCurrentItem(2);
        activity.chooseView.getChild(1).setCurrentItem(1);
        activity.chooseView.findViewById(R.id.sure).performClick();
        activity.findViewById(R.id.offered_layout).performClick();
        // A precondition checked before choosing: for these freshly logged-in users the 50-coin
        // button is already not clickable when the reward picker opens.
        assertFalse(activity.offeredView.findViewById(R.id.btn50_btn).isClickable());
        activity.offeredView.findViewById(R.id.btn10_btn).performClick();
        // Confirms the picked reward; the send step relies on it being set.
        activity.offeredView.findViewById(R.id.common_yes_tv).performClick();
        return activity;
    }

    @Test
    public void askIsStoredPaidForAndListed() {
        loginAs("asker1@example.com", "Asker");
        // The padding checks trimming: "  3+4=?  " has to arrive as the title "3+4=?".
        AskEditActivity activity = openAndChoose("  3+4=?  ");
        activity.sendTv.performClick();
        // Sending completes asynchronously, so waiting for the screen to finish orders the checks
        // below after the server's reply.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskEditTwoActivity.class.getName(), next.getComponent().getClassName());
        AskDetail sent = (AskDetail) next.getSerializableExtra("ask");
        assertEquals("3+4=?", sent.getAsk().getTitle());
        assertEquals("三年级", sent.getKGrade().getText());
        assertEquals("数学", sent.getKSubject().getText());
        // The local balance reads "10" after the send, which reflects the reward taken for the
        // ask.
        assertEquals("10", app().getUserDetail().getCoin().getCoins());

        // Fetches the ask list through the app's own client and listener; the listener fills
        // app().getAskAllList(), where the new ask has to show up by id.
        HttpClient.sendRequest(app(), ApiUrls.ASK_LIST, new AskListListener(app()), new AskListTypeToken(app()).getType(),
                Collections.singletonMap(ParamKeys.TYPE, "4"));
        // Polled because the list request returns off the test thread.
        waitFor(() -> app().getAskAllList().stream().anyMatch(a -> a.getAsk().getId() == sent.getAsk().getId()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFromTheAlbumIsUploadedAndServed() throws Exception {
        loginAs("asker2@example.com", "Asker");
        // Left empty on purpose: the sent title later has to fall back to the input's hint.
        AskEditActivity activity = openAndChoose("");
        activity.findViewById(R.id.camera).performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        // Row 1 of the picture dialog is the album choice; row 0 starts a camera capture, as the
        // third test shows.
        items.performItemClick(items.getChildAt(1), 1, 1);
        // The pick intent is kept so its result can be delivered to the same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = new File(activity.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40x30 PNG; NATIVE graphics mode is what makes Bitmap.compress produce
            // decodable bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the pick, the screen starts a crop request whose EXTRA_OUTPUT Uri names the file
        // it reads back.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Plays the crop step by writing the picked image to that output path, replacing anything
        // already there.
        Files.copy(picture.toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The data intent is null, so the screen has to take the cropped image from the output
        // file.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(activity.hasImage);

        activity.sendTv.performClick();
        waitFor(activity::isFinishing);
        AskDetail sent = (AskDetail) shadowOf(activity).getNextStartedActivity().getSerializableExtra("ask");
        // With no typed text, the title comes from the input's hint.
        assertEquals(activity.contentEt.getHint().toString(), sent.getAsk().getTitle());
        // The stored picture URL has to serve a non-empty body, which shows the upload reached the
        // backend.
        try (InputStream in = new URL(sent.getAskPic().getUrl()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPassedPictureIsShownAndAPhotoCanStillBeTaken() throws Exception {
        loginAs("asker5@example.com", "Asker");
        File picture = new File(app().getCacheDir(), "given.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An "img_url" extra holding a local path makes the screen open with a picture already
        // set.
        Intent intent = new Intent().putExtra("img_url", picture.getPath());
        AskEditActivity activity = Robolectric.buildActivity(AskEditActivity.class, intent).setup().get();
        assertTrue(activity.hasImage);
        activity.findViewById(R.id.camera).performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        // below 30 the platform hands a camera's file output to the media store, which the host lacks
        app().getApplicationInfo().targetSdkVersion = 30;
        // Row 0 of the same dialog is the camera choice.
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void emptyAskAndMissingGradeAreRefusedBeforeSending() {
        loginAs("asker3@example.com", "Asker");
        AskEditActivity activity = Robolectric.buildActivity(AskEditActivity.class).setup().get();
        // Input that is only whitespace counts as empty.
        activity.contentEt.setText(" \n ");
        activity.sendTv.performClick();
        assertEquals(activity.getString(R.string.ask_send_data_no), ShadowToast.getTextOfLatestToast());
        activity.contentEt.setText("why?");
        activity.sendTv.performClick();
        // Once the text passes, the missing grade and subject is the next check, and it is also
        // refused before any request.
        assertEquals("年级,学科不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusesARewardAboveTheBalance() {
        Map<String, Object> record = loginAs("asker4@example.com", "Asker");
        // The row count is taken first so the test can show that no ask row is added.
        int asks = Db.table("asks").size();
        AskEditActivity activity = openAndChoose("2x=6");
        // Lowered in the backend record only after the reward is chosen, so the screen still
        // offers 10 while the server holds 5.
        Users.part(record, "coin").put("coins", "5");
        activity.sendTv.performClick();
        // The refusal arrives from the server, so the test waits for the toast rather than reading
        // it at once.
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(asks, Db.table("asks").size());
        // The balance stays at "5", so nothing was charged.
        assertEquals("5", Users.part(record, "coin").get("coins"));
    }
}
