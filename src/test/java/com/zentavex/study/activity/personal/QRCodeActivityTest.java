package com.zentavex.study.activity.personal;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zentavex.AppTestCase;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeActivityTest extends AppTestCase {

    @Test
    public void theCodeReadsBackAsTheUsersLinkAndALongPressSavesIt() throws Exception {
        Map<String, Object> me = loginAs("qr-user", "我");
        QRCodeActivity act = Robolectric.setupActivity(QRCodeActivity.class);
        Bitmap code = act.qrBitmap;
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals(AppConstants.QR_CODE_URL + "?uid=" + PersonalHomepageTest.uid(me), new QRCodeReader().decode(image).getText());
        act.findViewById(R.id.qr_code_iv).performLongClick();
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertEquals("二维码已保存到相册", PersonalHomepageTest.text(act, R.id.cue_text));
    }
}
