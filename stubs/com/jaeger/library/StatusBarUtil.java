// Stands in for StatusBarUtil (com.jaeger.library), which no registry here serves. Written from the app's calls
// only.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/** Colours the status bar of an activity's window. */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Paints the status bar in the given colour, darkened by statusBarAlpha (0 = as given, 255 = black).
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        float keep = 1 - statusBarAlpha / 255f;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Needs API 21; the library also handles older releases.
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep)));
    }
}
