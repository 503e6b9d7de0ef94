/*
 * Tests for the ask detail screen: showing an ask and its answers, pull-to-refresh, text and voice
 * answers, voice playback, follow-ups, adoption with sharing, and reports. storeAsk and
 * storeAnswer write straight into the backend tables in the nested shape the screen reads, with
 * "ask" or "answer" next to "userDetail". open starts the screen on an ask id and waits until it
 * has loaded. row builds any answer row from the adapter, so a test can click inside rows that are
 * not laid out. Later checks read the stored maps through Users.part to see what the screen sent.
 */
package com.zentavex.study.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Db;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.personal.PersonalHomepage;
import com.zentavex.study.activity.student.audio.AudioPlayer;
import com.zentavex.study.widget.CoinDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class AskDetailActivityTest extends AppTestCase {

    /** Stores an ask of the user, as the ask screen's ASK leaves it; returns its record. */
    public static Map<String, Object> storeAsk(Map<String, Object> asker, String title, int coins) {
        // The inner map is a HashMap rather than a Map.of map, which cannot change, so the record
        // can take later updates such as answer_num and answer_id. coins is stored as a string.
        Map<String, Object> ask = new HashMap<String, Object>(Map.of("id", Db.nextId("asks"), "title", title,
                "coins", "" + coins, "answer_id", 0));
        return Db.insert("asks", Map.of("ask", ask, "userDetail", asker, "kGrade", Map.of("id", 4, "text", "四年级"),
                "kSubject", Map.of("id", 2, "text", "数学"), "askPic", Map.of("small_url", "", "url", "")));
    }

    /** Stores an answer of the user to the ask, with a recording at audioUrl if not null. */
    static Map<String, Object> storeAnswer(Map<String, Object> ask, Map<String, Object> answerer, String content,
                                          String audioUrl) {
        // reply_ask_id 0 makes this a plain answer; a follow-up carries the answered ask id there
        // instead.
        Map<String, Object> answer = new HashMap<String, Object>(Map.of("id", Db.nextId("answers"),
                "ask_id", Users.part(ask, "ask").get("id"), "content", content, "reply_ask_id", 0));
        if (audioUrl != null) {
            // The audio entry always gives 2 seconds, whatever the recording's real length.
            answer.put("audio", Map.of("url", audioUrl, "seconds", 2));
        }
        return Db.insert("answers", Map.of("answer", answer, "userDetail", answerer));
    }

    static Map<String, Object> user(String account) {
        // Every user made here has the password secret1 and a nick built from the account.
        return Users.create(account, "secret1", "用户" + account);
    }

    private static Map<String, Object> lastAnswer() {
        // The newest answer is the last row in the answers table, which lets tests read what the
        // screen just sent.
        return Users.part(Db.table("answers").get(Db.table("answers").size() - 1), "answer");
    }

    static AskDetailActivity open(Map<String, Object> ask) {
        // The id goes in as the Integer taken from the stored ask.
        Intent intent = new Intent().putExtra(AskDetailActivity.EXTRA_ASK_ID, (Integer) Users.part(ask, "ask").get("id"));
        AskDetailActivity activity = Robolectric.buildActivity(AskDetailActivity.class, intent).setup().get();
        // open waits for at least one answer, so callers must store one before opening.
        waitFor(() -> activity.askDetail != null && activity.answerDetails.size() > 0);
        return activity;
    }

    static View row(AskDetailActivity activity, int position) {
        // Builds a fresh row view for position from the adapter, with the pull-to-refresh list's
        // inner ListView as parent.
        return activity.answerAdapter.getView(position, null, activity.listView.getRefreshableView());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAskAndItsAnswersAndPullToRefreshReloads() {
        // The asker, the answerer and the viewer are three different users.
        Map<String, Object> asker = user("13800000801");
        Map<String, Object> ask = storeAsk(asker, "3+4=?", 0);
        storeAnswer(ask, user("13800000802"), "7", null);
        loginAs("13800000803", "路人");
        AskDetailActivity activity = open(ask);
        assertEquals("3+4=?", text(activity.headerView, R.id.content));
        assertEquals("7", text(row(activity, 0), R.id.answer_text));
        // This answer is stored after the screen has loaded, so only a refresh can show it.
        storeAnswer(ask, user("13800000804"), "是7", null);
        // At x 100, a touch goes down at y 10, drags through 40 and 60 to 400 and lifts. That
        // pulls the list far enough down to trigger a reload.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            activity.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
        waitFor(() -> activity.answerDetails.size() == 2);
        // The asker's photo in the header opens that asker's homepage, with the uid as a string
        // extra.
        activity.headerView.findViewById(R.id.user_photo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalHomepage.class.getName(), next.getComponent().getClassName());
        assertEquals("" + Users.uid(asker), next.getStringExtra("uid"));
    }

    @Test
    public void aGuestOpeningAPushedAskIsSentToLogin() {
        // No one is logged in and the ask id and coins arrive as strings. The screen goes straight
        // to login, tagged with LOGIN_FROM_ASK.
        Intent intent = new Intent().putExtra(AskDetailActivity.EXTRA_ASK_ID, "5").putExtra(AskDetailActivity.EXTRA_COINS, "0");
        AskDetailActivity activity = Robolectric.buildActivity(AskDetailActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AskDetailActivity.LOGIN_FROM_ASK, next.getIntExtra("From", 0));
    }

    @Test
    public void answersWithTextAndVoiceAndRefusesAnEmptyAnswer() throws Exception {
        Map<String, Object> ask = storeAsk(user("13800000811"), "画一个三角形", 0);
        storeAnswer(ask, user("13800000812"), "先画底边", null);
        loginAs("13800000813", "答题人");
        AskDetailActivity activity = open(ask);
        // Sending with nothing typed or recorded only shows the send_data_no toast.
        activity.sendTv.performClick();
        assertEquals(activity.getString(R.string.send_data_no), ShadowToast.getTextOfLatestToast());

        activity.audioButton.performClick();
        // Holding the record button for three seconds of looper time moves the timer to 00:03.
        activity.recordAudioTv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", activity.audioTimeTv.getText().toString());
        // Bytes are written at audioFilePath so that a file exists there to upload when the press
        // ends.
        java.nio.file.Files.write(new File(activity.audioFilePath).toPath(), "voice".getBytes());
        activity.recordAudioTv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The surrounding spaces must be trimmed from the stored content.
        activity.answerEdit.setText("  听语音 ");
        activity.sendTv.performClick();
        waitFor(() -> activity.answerDetails.size() == 2);
        Map<String, Object> answer = lastAnswer();
        assertEquals("听语音", answer.get("content"));
        // The recording is uploaded to a /files/ URL with its 3 seconds, and the ask's answer
        // count becomes 1.
        assertTrue(Users.part(answer, "audio").get("url").toString().contains("/files/"));
        assertEquals(3, Users.part(answer, "audio").get("seconds"));
        assertEquals(1, Users.part(ask, "ask").get("answer_num"));
    }

    @Test
    public void playsOneVoiceAnswerAtATimeWithItsProgress() {
        Map<String, Object> ask = storeAsk(user("13800000821"), "读一读", 0);
        // Both recordings are registered with ShadowMediaPlayer as 2000 ms long, so playback can
        // run and end on the looper clock.
        for (int i = 1; i <= 2; i++) {
            String url = "http://voice.example/" + i + ".m4a";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
            storeAnswer(ask, user("1380000082" + (i + 1)), "", url);
        }
        loginAs("13800000824", "听众");
        AskDetailActivity activity = open(ask);
        waitFor(() -> activity.answerDetails.size() == 2);
        View first = row(activity, 0);
        View second = row(activity, 1);
        first.findViewById(R.id.answer_play).performClick();
        waitFor(() -> activity.audioPlayer != null && activity.audioPlayer.isPlaying());
        // One second in, the first row's seek bar must reach 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        SeekBar firstBar = first.findViewById(R.id.answer_seekbar);
        waitFor(() -> firstBar.getProgress() >= 1000);
        AudioPlayer firstPlayer = activity.audioPlayer;
        // Starting the second answer stops the first player, resets its bar to 0 and shows its
        // play icon again.
        second.findViewById(R.id.answer_play).performClick();
        assertFalse(firstPlayer.isPlaying());
        assertEquals(0, firstBar.getProgress());
        assertEquals(View.VISIBLE, first.findViewById(R.id.answer_play_icon).getVisibility());
        waitFor(() -> activity.audioPlayer.isPlaying());
        // Three seconds outlast the second clip's 2000 ms, so playback ends, audioPlayer becomes
        // null and the icon returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> activity.audioPlayer == null);
        assertEquals(View.VISIBLE, second.findViewById(R.id.answer_play_icon).getVisibility());
    }

    @Test
    public void theAskerFollowsUpThenAdoptsAndSharesTheAsk() {
        Map<String, Object> answerer = user("13800000832");
        // The logged-in user asks a 5-coin question. For the asker the send bar starts hidden and
        // opens only through the follow-up item in the answer menu.
        Map<String, Object> ask = storeAsk(loginAs("13800000831", "提问人"), "5-2=?", 5);
        Map<String, Object> answer = Users.part(storeAnswer(ask, answerer, "3", null), "answer");
        AskDetailActivity activity = open(ask);
        assertEquals(View.GONE, activity.sendGroup.getVisibility());
        row(activity, 0).findViewById(R.id.answer_more).performClick();
        activity.popupWindow.getContentView().findViewById(R.id.answer_ask_tv).performClick();
        assertEquals(View.VISIBLE, activity.sendGroup.getVisibility());
        activity.answerEdit.setText("为什么是3？");
        activity.sendTv.performClick();
        waitFor(() -> activity.answerDetails.size() == 2);
        Map<String, Object> followUp = lastAnswer();
        // The follow-up points back through reply_ask_id, set to the answer's ask_id, and through
        // to_uid, set to the answerer.
        assertEquals(answer.get("ask_id"), followUp.get("reply_ask_id"));
        assertEquals(Users.uid(answerer), followUp.get("to_uid"));

        View adopt = row(activity, 0).findViewById(R.id.answer_adopt);
        assertEquals(View.VISIBLE, adopt.getVisibility());
        // Adopting shows a CoinDialog. The answerer's coins must then read 25, the ask's answer_id
        // becomes the adopted answer's id, and the adopt button hides.
        adopt.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinDialog);
        assertEquals("25", Users.part(answerer, "coin").get("coins"));
        assertEquals(answer.get("id"), Users.part(ask, "ask").get("answer_id"));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.answer_adopt).getVisibility());
        // The QQ share in the coin dialog must post a link ending with the ask id.
        ShadowDialog.getLatestDialog().findViewById(R.id.coin_share_qq).performClick();
        assertTrue(UMServiceFactory.getUMSocialService("com.umeng.share").lastPost(SHARE_MEDIA.QQ)
                .endsWith("ask_id=" + Users.part(ask, "ask").get("id")));
    }

    @Test
    public void reportsTheAskAndAnAnswerButOthersCannotFollowUp() {
        Map<String, Object> ask = storeAsk(user("13800000841"), "1+1=?", 0);
        Map<String, Object> answer = Users.part(storeAnswer(ask, user("13800000842"), "3", null), "answer");
        // The viewer is neither the asker nor the answerer.
        Map<String, Object> me = loginAs("13800000843", "路人");
        AskDetailActivity activity = open(ask);
        // The first right text of the title bar reports the ask, which the report_success toast
        // confirms.
        activity.titleBar.getRightTvs().get(0).performClick();
        waitFor(() -> activity.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast()));
        row(activity, 0).findViewById(R.id.answer_more).performClick();
        View menu = activity.popupWindow.getContentView();
        // Users other than the asker get no follow-up item in the answer menu.
        assertEquals(View.GONE, menu.findViewById(R.id.answer_ask_tv).getVisibility());
        menu.findViewById(R.id.answer_report_tv).performClick();
        // The answer report is the viewer's second report, with item_type 2 and the answer's id.
        waitFor(() -> Db.findAll("reports", "uid", Users.uid(me)).size() == 2);
        Map<String, Object> report = Db.findAll("reports", "uid", Users.uid(me)).get(1);
        assertEquals(2, report.get("item_type"));
        assertEquals(answer.get("id"), report.get("item_id"));
    }
}
