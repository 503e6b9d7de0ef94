/*
 * Robolectric tests of the crop screen. crop() writes a blank 300x150 PNG into the app's files
 * folder and opens CropperActivity on that file's URI. The tests then click the rotate, OK and
 * retake buttons and read which activity the cropper starts next. The retake test carries on into
 * ReOpenCameraActivity: it answers that screen's camera request and checks that the screen opens
 * the cropper again on the captured photo. A picture that cannot be read must close the cropper
 * with the netload_fail toast.
 */
package com.zentavex.study.common.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.zentavex.AppTestCase;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.search.PicSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Native graphics makes bitmaps real, so the saved crop can be decoded and its size checked.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropperActivityTest extends AppTestCase {

    private static CropperActivity crop() throws Exception {
        File photo = new File(app().getFilesDir(), "photo.png");
        // The image is wider than high (300 by 150), so a quarter turn makes it 150 by 300, and
        // the first test can then expect a saved crop that is taller than it is wide.
        ImageIO.write(new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB), "png", photo);
        return Robolectric.buildActivity(CropperActivity.class, new Intent().setData(Uri.fromFile(photo)))
                .setup().get();
    }

    @Test
    public void aRotatedCropIsSavedAndSearched() throws Exception {
        CropperActivity activity = crop();
        activity.findViewById(R.id.crop_rotate_right).performClick();
        settle();
        activity.findViewById(R.id.crop_ok).performClick();

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicSearchActivity.class.getName(), search.getComponent().getClassName());
        String path = search.getStringExtra("path");
        // The "path" extra and the intent's data must name the same file: the data is the file URI
        // of that path.
        assertEquals("file://" + path, search.getDataString());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and decodes no
        // pixels, which is all the orientation check needs.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        // Before the rotation the source was 300 wide and 150 high, so a portrait result shows
        // that the rotation reached the saved file.
        assertTrue(size.outHeight > size.outWidth);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeReadClosesTheCropper() {
        // This file is never written, so the cropper gets a URI that cannot be decoded.
        Intent unreadable = new Intent().setData(Uri.fromFile(new File(app().getFilesDir(), "missing.png")));
        CropperActivity activity = Robolectric.buildActivity(CropperActivity.class, unreadable).setup().get();
        activity.findViewById(R.id.crop_rotate_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.netload_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retakeOpensTheCameraAndCropsItsPhoto() throws Exception {
        CropperActivity activity = crop();
        activity.findViewById(R.id.crop_retake).performClick();
        Intent retake = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReOpenCameraActivity.class.getName(), retake.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // below 30 the platform hands a camera's file output to the media store, which the host lacks
        app().getApplicationInfo().targetSdkVersion = 30;
        // The camera screen is built from the very intent the cropper sent, so any extras the
        // cropper put there reach it as they would on a device.
        ReOpenCameraActivity camera = Robolectric.buildActivity(ReOpenCameraActivity.class, retake).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The result carries no data intent, as a camera that writes to EXTRA_OUTPUT returns, so
        // the camera screen has to take the photo from the URI it passed itself.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        Intent cropAgain = shadowOf(camera).getNextStartedActivity();
        assertEquals(CropperActivity.class.getName(), cropAgain.getComponent().getClassName());
        // The reopened cropper must point at the same URI that the capture request gave the camera
        // as its output.
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropAgain.getData());
        assertTrue(camera.isFinishing());
    }
}
