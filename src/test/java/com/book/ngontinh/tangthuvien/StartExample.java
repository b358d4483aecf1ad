/*
 * The run mimics a launch. It builds the splash activity, then alternates short real sleeps with
 * advancing the main looper's clock, giving the stub server's replies time to arrive. Once the
 * splash asks to start an activity, MainActivity is built from that very intent. After a second
 * settle loop, the run walks the window's view tree for shown text and draws the decor view into a
 * bitmap. NATIVE graphics mode makes that drawing paint real pixels, and the RealTabHost shadows
 * let the tab bar appear.
 */
package com.book.ngontinh.tangthuvien;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.splash.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Start command (README), no test: the test Application starts the stub server, SplashAct runs
 * until it opens MainActivity; prints that activity and its visible texts and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartExample {

    @Test
    public void start() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Intent next = null;
        // The loop runs at most 600 rounds of 10 ms real sleep and 50 ms looper time, about 6 s of
        // wall time and 30 s of looper time.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(splash).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // A fixed 100 rounds with no stop condition give MainActivity's first requests time to
        // answer and fill their views.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        View root = main.getWindow().getDecorView();
        System.out.println("Activity: " + main.getClass().getName());
        // An activity that MainActivity started over itself is reported by class name.
        Intent onTop = shadowOf(main).getNextStartedActivity();
        if (onTop != null) {
            System.out.println("Opened on top: " + onTop.getComponent().getClassName());
        }
        printTexts(root);
        // The qualifiers give 360 by 640 dp at xhdpi (density 2), so the root is about 720 by 1280
        // px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so their labels print as well. The walk is depth-first in
        // child order, so parents' texts come before their children's.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
