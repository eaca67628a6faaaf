/*
 * Launches the app in Robolectric the way the home screen would, follows the first activity it
 * starts, and reports what the main screen shows. The launcher class comes from the manifest's
 * launch intent rather than a fixed name. The splash's timers are advanced in 100 ms steps until
 * it starts another activity, and that intent, extras included, builds the next activity. Once the
 * category list has an adapter, the titles of its attached rows are printed and the window is
 * drawn into target/main-screen.png.
 */
package com.learn.language;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.language.learnenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the phone would: the manifest's launcher activity, its timers and the
 * consent check, until MainActivity opens. Prints what the main screen shows and saves it as
 * target/main-screen.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Setup runs create, start and resume, and window focus is given as well, as on a device.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().windowFocusChanged(true).get();
        Intent next = null;
        // Up to 100 steps of 100 ms, about ten seconds of main-looper time. If nothing has started
        // by then, next stays null and the line after the loop throws a NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycleView);
        // The printed rows come from the adapter, so the test waits until one is set; the 100 ms
        // idle after it lets posted layout work run before the views are read and drawn.
        TestSupport.waitUntil(() -> grid.getAdapter() != null);
        View screen = main.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("Screen: " + main.getClass().getSimpleName() + " (consent " + next.getStringExtra("consent") + ")");
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.tvTitleToobar)).getText());
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("Category: " + ((TextView) grid.getChildAt(i).findViewById(R.id.tvTitle)).getText());
        }
        // The bitmap is sized to the decor view. NATIVE graphics mode makes the draw produce real
        // pixels, so the saved PNG shows the screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }
}
