/*
 * Boots the app's launcher screen under Robolectric against the stub server and saves a picture of
 * the screen it settles on. If MovieActivity finishes and starts another activity, that activity
 * is built from the started intent. The main looper is then pumped for about three seconds before
 * the decor view is drawn into a bitmap.
 */
package com.app.nmtvs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.app.nmtvs.ui.movies.MovieActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stub server, then does the host's part: launches the
 * launcher activity (and the screen it hands over to, as the system would) and saves a picture of
 * what it shows in target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startStubServer();
        Activity shown = Robolectric.buildActivity(MovieActivity.class).setup().visible().get();
        Intent next = shadowOf(shown).getNextStartedActivity();
        // Only one hand-over is followed; if the new screen starts yet another, that one is not
        // built.
        if (shown.isFinishing() && next != null) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().visible().get();
        }
        long end = System.currentTimeMillis() + 3000;
        // Idling every 50 ms runs whatever background work has posted to the main thread during
        // the wait.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = shown.getWindow().getDecorView().getRootView();
        // The qualifier w360dp-h640dp-xhdpi gives a 720 by 1280 pixel root, from the xhdpi factor
        // of 2.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the output folder.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shown: " + shown.getClass().getName() + ", picture in " + dir + "/start.png");
    }
}
