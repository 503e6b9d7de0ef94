/*
 * Tests ImageShowActivity's paging for two kinds of intent: a CircleBase with several picture
 * paths, and an AskAnswer with one picture file. The swipe helper sends one horizontal gesture at
 * a fixed height and returns the index label. Each assertion therefore checks the page after a
 * single swipe.
 */
package com.zentavex.assistant.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.util.UIUtil;
import com.zentavex.AppTestCase;
import com.zentavex.assistant.view.AskAnswer;
import com.zentavex.assistant.view.CircleBase;
import com.zentavex.iaskuprimarymath.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

public class ImageShowActivityTest extends AppTestCase {

    private static ImageShowActivity show(Intent intent) {
        return Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
    }

    /**
     * Sends down, a midpoint move and up, 20 ms apart, at y 200. When fromX is greater than toX
     * the swipe goes left; for example, 300 to 50 passes through 175.
     */
    private static String swipe(ImageShowActivity screen, float fromX, float toX) {
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 200, 0));
        return ((TextView) screen.findViewById(R.id.image_show_index)).getText().toString();
    }

    @Test
    public void aSharesPicturesArePagedBySwipesWithinTheirCount() {
        CircleBase share = new CircleBase();
        share.setPicBig(new String[]{"share/1.png", "share/2.png", "share/3.png"});
        // Extra index 1 opens the second of the three pictures and shows 2/3, so the label counts
        // from one while the index counts from zero.
        ImageShowActivity screen = show(new Intent().putExtra("share", share).putExtra("index", 1));
        assertEquals("2/3", ((TextView) screen.findViewById(R.id.image_show_index)).getText().toString());
        // Leftward swipes advance and stop at the last picture. The short 200 to 150 swipe does
        // not change the page.
        assertEquals("3/3", swipe(screen, 300, 50));
        assertEquals("3/3", swipe(screen, 300, 50));
        assertEquals("3/3", swipe(screen, 200, 150));
        // Rightward swipes go back and stop at the first picture.
        assertEquals("2/3", swipe(screen, 50, 300));
        assertEquals("1/3", swipe(screen, 50, 300));
        assertEquals("1/3", swipe(screen, 50, 300));
    }

    @Test
    public void anAnswersPictureOnTheDeviceIsShownAtScreenWidth() throws Exception {
        File file = File.createTempFile("answer", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 40 by 20 PNG so the activity has an image file to decode from the
            // path.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AskAnswer answer = new AskAnswer();
        answer.setAnswerBigPic(file.getPath());
        ImageShowActivity screen = show(new Intent().putExtra("askanswer", answer));
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_show_image)).getDrawable()).getBitmap();
        // The 40-pixel-wide picture must come out at the display width, so it is scaled to fit the
        // screen.
        assertEquals(UIUtil.getDisplaySize(screen)[0], shown.getWidth());
        // With one picture there is nothing to page to, so the swipe leaves 1/1.
        assertEquals("1/1", swipe(screen, 300, 50));
    }
}
