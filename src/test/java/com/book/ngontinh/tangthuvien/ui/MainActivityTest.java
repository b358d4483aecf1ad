/*
 * Builds MainActivity fully and presses back on its starting tab. The test expects a showing
 * dialog with the leave question, and the activity must not be finishing. The Config line installs
 * RealTabHost's shadows for the tab host.
 */
package com.book.ngontinh.tangthuvien.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Back on the main screen: with no inner screen on the current tab, it asks whether to leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MainActivityTest {

    @Test
    public void backOnTabWithoutInnerScreenAsksToLeave() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        // Drains posted work so the dialog exists and is showing before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Bạn muốn thoát ứng dụng?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Back alone does not finish the activity; leaving waits for the dialog's answer.
        assertFalse(main.isFinishing());
    }
}
