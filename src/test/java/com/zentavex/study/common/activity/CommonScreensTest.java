/*
 * Exercises three shared screens under native graphics: the address picker, the picture viewer and
 * the web page. The address tests set system properties that the location code reads, and
 * clearLocation removes them after every test, so by default no location is present. The viewer
 * test writes two real PNGs, opens ImageDetailsActivity on the second, pages, pinch-zooms with
 * multi-touch events built by fingers, and saves through the long-press dialog. The web test
 * checks the loaded URL, the title and the text offered for sharing.
 */
package com.zentavex.study.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.zentavex.AppTestCase;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.MyLocation;
import com.zentavex.study.widget.ClickImageView;
import com.zentavex.study.widget.TouchImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import javax.imageio.ImageIO;

/** The common screens: address, image viewer, web page. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonScreensTest extends AppTestCase {

    @After
    public void clearLocation() {
        // Cleared after every test, so withoutALocationNoLocationIsPicked sees neither property
        // however the tests are ordered.
        System.clearProperty("zentavex.location");
        System.clearProperty("zentavex.location.pois");
    }

    @Test
    public void theCityAndThePlacesNearbyArePicked() {
        System.setProperty("zentavex.location", "39.91,116.40,北京市,东长安街1号,北京市");
        // Places are split by ';', each as name|street, so two entries give two rows.
        System.setProperty("zentavex.location.pois", "天安门|东长安街;王府井|王府井大街");
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
        settle();
        assertEquals("北京市", ((TextView) activity.findViewById(R.id.addr_city)).getText().toString());
        ListView list = activity.findViewById(R.id.addr_listview);
        assertEquals(2, list.getCount());

        // Row 1 is 王府井, and its name comes back as business_circle.
        list.performItemClick(list.getChildAt(1), 1, 1);
        HashMap<String, String> picked = new HashMap<String, String>();
        ((MyLocation) shadowOf(activity).getResultIntent().getSerializableExtra(AddressActivity.LOCATION_EXTRA))
                .addToHashMap(picked);
        assertEquals("王府井", picked.get("business_circle"));
        assertEquals("北京市", picked.get("city"));
    }

    @Test
    public void withoutALocationNoLocationIsPicked() {
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
        settle();
        // Without the properties, the city is empty and the list has no rows.
        assertEquals("", ((TextView) activity.findViewById(R.id.addr_city)).getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.addr_listview)).getCount());

        // The "no location" choice ends with RESULT_OK but leaves out LOCATION_EXTRA.
        activity.findViewById(R.id.addr_no_location).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().hasExtra(AddressActivity.LOCATION_EXTRA));
        assertTrue(activity.isFinishing());
    }

    /** Fingers at (x, 200), the first one down first. */
    private static MotionEvent fingers(int action, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // The pointer id equals the index, so each finger keeps the same id from one event to
            // the next.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 200;
        }
        // All fingers are at y 200, so only x sets the gap between them.
        return MotionEvent.obtain(0, 0, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void picturesArePagedZoomedAndSaved() throws Exception {
        ArrayList<String> pics = new ArrayList<String>();
        for (String name : new String[] {"a.png", "b.png"}) {
            File file = new File(app().getFilesDir(), name);
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
            pics.add(file.getPath());
        }
        // "index" 1 opens on the second picture; the page text is one-based, so it reads "2/2".
        Intent intent = new Intent().putStringArrayListExtra(ImageDetailsActivity.PICS_EXTRA, pics).putExtra("index", 1);
        ImageDetailsActivity activity = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
        TextView page = activity.findViewById(R.id.page_text);
        assertEquals("2/2", page.getText().toString());
        ViewPager pager = activity.findViewById(R.id.view_pager1);
        pager.setCurrentItem(0);
        assertEquals("1/2", page.getText().toString());

        TouchImageView picture = (TouchImageView) pager.getChildAt(0);
        picture.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
        // The pointer index 1, shifted into the action, marks the second finger going down.
        picture.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        picture.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 20, 380));
        // The gap between the fingers grows from 200 to 360 to 600 pixels, which is what drives
        // the zoom past 1.5.
        picture.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, -100, 500));
        assertTrue(picture.getZoom() > 1.5f);

        picture.performLongClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // The dialog's list id comes from the library's R, not the app's.
        ListView items = options.findViewById(com.zalmeto.androidlib.R.id.dialog_listview);
        // getView builds a real row for item 0, the save choice.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        String[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoWallFalls").list();
        assertEquals(1, saved.length);
        // The saved file keeps the source's name, so it matches one of the two pictures.
        assertTrue(pics.contains(app().getFilesDir() + "/" + saved[0]));
        pager.getChildAt(1).performLongClick();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        // Saving the second picture makes two files.
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "PhotoWallFalls").list().length);

        ClickImageView thumbnail = new ClickImageView(activity);
        thumbnail.setImage(pics.get(1), pics.get(1));
        // Tapping a thumbnail opens the viewer with only its own picture.
        thumbnail.performClick();
        assertEquals(pics.subList(1, 2),
                shadowOf(activity).getNextStartedActivity().getStringArrayListExtra(ImageDetailsActivity.PICS_EXTRA));
        activity.findViewById(R.id.image_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageOfTheUrlIsLoadedAndShared() {
        String url = "http://127.0.0.1/question/page?id=7";
        Intent intent = new Intent().putExtra(WebActivity.URL_EXTRA, url).putExtra(WebActivity.TITLE_EXTRA, "题目详情")
                .putExtra(WebActivity.CONTENT_EXTRA, "3+4=?").putExtra("ask_rule", R.string.question_detail);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The URL is only recorded by the shadow WebView and is never fetched.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("题目详情", ((TextView) activity.findViewById(R.id.titlebar_center_text)).getText().toString());

        ViewGroup right = activity.findViewById(R.id.titlebar_right_group);
        // The last child of the right group is the share button.
        right.getChildAt(right.getChildCount() - 1).performClick();
        String offered = UMServiceFactory.getUMSocialService("com.umeng.share").getOfferedShare();
        // The shared text joins the title, the content and the URL with spaces.
        assertEquals("题目详情 3+4=? " + url, offered);
    }
}
