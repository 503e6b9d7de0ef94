package com.zentavex.study.activity.personal;

import static com.zentavex.study.activity.personal.PersonalHomepageTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.zentavex.AppTestCase;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

public class PersonalSettingActivityTest extends AppTestCase {

    @Test
    public void aGalleryPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        Map<String, Object> me = loginAs("ps-avatar", "我");
        PersonalSettingActivity act = Robolectric.setupActivity(PersonalSettingActivity.class);
        act.findViewById(R.id.user_avatar).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent gallery = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(act).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(act).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> app().getLoginUser().getAvatar().contains("/files/"));
        assertEquals(app().getLoginUser().getAvatar(), Users.part(me, "user").get("avatar"));
        File saved = new File(Environment.getExternalStorageDirectory(), "zentavex/zentavex_avatar.png");
        try (InputStream served = new URL(app().getLoginUser().getAvatar()).openStream()) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void aNewNicknameIsSavedAndShown() {
        Map<String, Object> me = loginAs("ps-nick", "旧名");
        PersonalSettingActivity act = Robolectric.setupActivity(PersonalSettingActivity.class);
        act.findViewById(R.id.nickname_layout).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        AlterNicknameActivity alter = Robolectric.buildActivity(AlterNicknameActivity.class, intent).setup().get();
        assertEquals("旧名", text(alter, R.id.nickname_et));
        ((EditText) alter.findViewById(R.id.nickname_et)).setText("新名");
        alter.findViewById(R.id.save_btn).performClick();
        waitFor(alter::isFinishing);
        assertEquals("新名", Users.part(me, "user").get("nick"));
        assertEquals("新名", app().getLoginUser().getNick());
        shadowOf(act).receiveResult(intent, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
        assertEquals("新名", text(act, R.id.user_nickname));
        act.findViewById(R.id.qrcode_layout).performClick();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOne() {
        Map<String, Object> me = loginAs("ps-pwd", "我");
        PersonalSettingActivity settings = Robolectric.setupActivity(PersonalSettingActivity.class);
        settings.findViewById(R.id.alter_pwd_layout).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AlterPasswordActivity act = Robolectric.buildActivity(AlterPasswordActivity.class, intent).setup().get();
        String[][] tries = {{"secret1", "abc123", "abc124"}, {"wrong", "abc123", "abc123"}, {"secret1", "abc123", "abc123"}};
        for (String[] fields : tries) {
            ((EditText) act.findViewById(R.id.old_pwd_et)).setText(fields[0]);
            ((EditText) act.findViewById(R.id.new_pwd_et)).setText(fields[1]);
            ((EditText) act.findViewById(R.id.confirm_pwd_et)).setText(fields[2]);
            act.findViewById(R.id.save_btn).performClick();
            settle();
        }
        assertTrue(act.isFinishing());
        assertTrue(Users.checkPassword(me, "abc123"));
        assertEquals("abc123", app().getShareValues(AppConstants.PASSWORD));
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
    }
}
