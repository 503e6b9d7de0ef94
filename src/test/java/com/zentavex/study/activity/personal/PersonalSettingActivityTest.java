/*
 * Robolectric tests drive the personal settings screen and the screens it opens. Each test logs a
 * backend user in through loginAs, then checks both the UI and the backend record through
 * Users.part. The helpers next and type cover two repeated actions: clicking a row and taking the
 * intent it started, and filling an EditText. Child screens are built from the intents the
 * settings screen starts, and their results go back through receiveResult, so each flow runs in
 * the order a user would take it.
 */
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

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tools.util.MD5;
import com.zentavex.AppTestCase;
import com.zentavex.backend.Users;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

public class PersonalSettingActivityTest extends AppTestCase {

    /**
     * Clicks the view with the given id and returns the intent that click started, as recorded by
     * the activity's shadow.
     */
    private static Intent next(Activity act, int row) {
        act.findViewById(row).performClick();
        return shadowOf(act).getNextStartedActivity();
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Index 1 of the avatar dialog's list is the gallery choice. The flow runs pick, then crop,
     * then upload, and each step is fed by receiveResult with RESULT_OK.
     */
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
        // The picked URI must come back as the crop intent's data, which ties the crop step to the
        // gallery result.
        shadowOf(act).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(act).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The 150x150 cropped bitmap travels in the "data" extra. The upload finishes
        // asynchronously, so the test polls until the avatar holds a /files/ URL from the backend.
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor(() -> app().getLoginUser().getAvatar().contains("/files/"));
        assertEquals(app().getLoginUser().getAvatar(), Users.part(me, "user").get("avatar"));
        // The bytes of the external avatar file must equal what the backend serves at the new
        // avatar URL, so the uploaded image is the one written locally.
        File saved = new File(Environment.getExternalStorageDirectory(), "zentavex/zentavex_avatar.png");
        try (InputStream served = new URL(app().getLoginUser().getAvatar()).openStream()) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), served.readAllBytes());
        }
    }

    /**
     * The nickname label on the settings screen is only checked after the edit screen's result
     * code and intent have been passed back to it. The backend and the logged-in user must both
     * hold the new name before that.
     */
    @Test
    public void aNewNicknameIsSavedAndShownAndTheQrCodeOpens() {
        Map<String, Object> me = loginAs("ps-nick", "旧名");
        PersonalSettingActivity act = Robolectric.setupActivity(PersonalSettingActivity.class);
        Intent intent = next(act, R.id.nickname_layout);
        AlterNicknameActivity alter = Robolectric.buildActivity(AlterNicknameActivity.class, intent).setup().get();
        assertEquals("旧名", text(alter, R.id.nickname_et));
        type(alter, R.id.nickname_et, "新名");
        alter.findViewById(R.id.save_btn).performClick();
        waitFor(alter::isFinishing);
        assertEquals("新名", Users.part(me, "user").get("nick"));
        assertEquals("新名", app().getLoginUser().getNick());
        shadowOf(act).receiveResult(intent, shadowOf(alter).getResultCode(), shadowOf(alter).getResultIntent());
        assertEquals("新名", text(act, R.id.user_nickname));
        // The QR code row opens QRCodeActivity.
        assertEquals(QRCodeActivity.class.getName(), next(act, R.id.qrcode_layout).getComponent().getClassName());
    }

    /**
     * Each try sets the new password to abc123 and varies the old and confirm fields. The first
     * try confirms abc124, the second gives a wrong old password, and only the third has both
     * right.
     */
    @Test
    public void thePasswordChangesOnlyWithTheRightOldOneTypedTwice() {
        Map<String, Object> me = loginAs("ps-pwd", "我");
        Intent intent = next(Robolectric.setupActivity(PersonalSettingActivity.class), R.id.alter_pwd_layout);
        AlterPasswordActivity act = Robolectric.buildActivity(AlterPasswordActivity.class, intent).setup().get();
        String[][] tries = {{"secret1", "abc124"}, {"wrong", "abc123"}, {"secret1", "abc123"}};
        for (String[] fields : tries) {
            type(act, R.id.old_pwd_et, fields[0]);
            type(act, R.id.new_pwd_et, "abc123");
            type(act, R.id.confirm_pwd_et, fields[1]);
            act.findViewById(R.id.save_btn).performClick();
            settle();
            // fields == tries[2] compares references, so it is true only on the last pass. The
            // backend must accept abc123 then, and not before.
            assertEquals(fields == tries[2], Users.checkPassword(me, "abc123"));
        }
        assertTrue(act.isFinishing());
        // After the change the screen has finished, and the stored login password is the MD5 of
        // the new one.
        assertEquals(MD5.getMD5Code("abc123"), app().getShareValues(AppConstants.PASSWORD));
    }

    /**
     * Native graphics mode gives the bitmap real pixels, which the ZXing decode needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theQrCodeReadsBackAsTheUsersLinkAndALongPressSavesIt() throws Exception {
        Map<String, Object> me = loginAs("qr-user", "我");
        QRCodeActivity act = Robolectric.setupActivity(QRCodeActivity.class);
        Bitmap code = act.qrBitmap;
        // The bitmap is copied row by row into an int array of ARGB pixels, the form
        // RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // The code must decode to the QR URL with the user's uid as its query.
        assertEquals(AppConstants.QR_CODE_URL + "?uid=" + Users.uid(me), new QRCodeReader().decode(image).getText());
        act.findViewById(R.id.qr_code_iv).performLongClick();
        // A long press writes exactly one .jpg to external storage and sets the cue text.
        assertEquals(1, Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg")).length);
        assertEquals("二维码已保存到相册", text(act, R.id.cue_text));
    }
}
