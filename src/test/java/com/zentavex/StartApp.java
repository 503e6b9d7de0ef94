/*
 * Drives the app one screen at a time inside Robolectric. Each pass builds the activity named by
 * the current intent and idles the main looper until that activity starts another one or the wait
 * runs out. It then draws the decor view into a bitmap and writes it as a PNG. The intent caught
 * during the wait becomes the next pass's input, so the run ends when a screen starts nothing or
 * the screen cap is reached.
 */
package com.zentavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README, "Start the app"), not one of the tests: with the backend stand-in
 * running, launches the manifest's launcher activity, follows each activity it starts to the next
 * screen, prints each showing activity's class and saves a picture of its screen in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    /**
     * Caps the number of passes, so a chain of screens that keeps starting activities still ends.
     */
    private static final int MAX_SCREENS = 5;
    /** How long a screen is given (10 ms steps) for its replies and tasks before it is pictured. */
    private static final int WAIT_STEPS = 300;

    @Test
    public void start() throws Exception {
        Context context = app();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, which
        // skips the loop entirely.
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("showing: " + activity.getClass().getName());
            // Cleared so the wait loop can tell when this screen has started another activity.
            intent = null;
            // Allows up to 300 steps of 10 ms each, about 3 seconds. The loop leaves as soon as an
            // intent is caught, so a screen that moves on is pictured right away.
            for (int i = 0; i < WAIT_STEPS && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(10);
            }
            File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
            View view = activity.getWindow().getDecorView();
            // Uses the decor view's laid-out size. PNG is lossless, so the quality argument 100
            // has no effect.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screen saved: " + file.getPath());
        }
    }
}
