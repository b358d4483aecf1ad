/*
 * Drives the story detail screen's report button under Robolectric and checks what reaches the
 * test server. When signed in, the typed text is sent and a thanks text shows in the activity
 * window. The server then holds exactly one report: its content is the typed text and its chapter
 * id is the newest chapter the author API gives for story 1. When signed out, the tap starts
 * LoginAct. A send with an empty field closes the dialog and records nothing. openReport idles the
 * main looper after the click so the dialog exists before it is fetched.
 */
package com.book.ngontinh.tangthuvien.component.dialog;

import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.open;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.signIn;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Error reports sent from the story detail through ReportDialog. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {

    /**
     * Both tests compare this exactly with a TextView's text, so any change to the shown message
     * must be made here too.
     */
    private static final String THANKS = "Cảm ơn đạo hữu đã báo cáo, chúng tôi sẽ xem xét sớm nhất!";

    /** Whether a shown view of the window holds this text (the snackbar's). */
    private static boolean shows(View view, String text) {
        // A TextView counts only while isShown is true, so a view that is hidden, or sits under a
        // hidden ancestor, never matches even with the same text.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first walk that stops at the first matching child; a view that is neither a
        // matching TextView nor a ViewGroup gives false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Dialog openReport(StoryDetailAct act) {
        act.findViewById(R.id.btReport).performClick();
        // The click may post its work, so the looper is drained before asking for the newest
        // dialog; when no new dialog opens, getLatestDialog can return an older one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sendsTheStorysErrorAndThanks() throws Exception {
        signIn();
        StoryDetailAct act = open(1);
        Dialog dialog = openReport(act);
        // The title check confirms that the newest dialog is the report dialog and not some other
        // one.
        assertEquals("Báo lỗi truyện", ((TextView) dialog.findViewById(R.id.tvTitleReport)).getText().toString());
        // A quote and a line break are sent as part of the report.
        ((EditText) dialog.findViewById(R.id.etContent)).setText("Chương 3 sai chính tả\nchữ \"nàng\" viết sai");
        dialog.findViewById(R.id.btSend).performClick();

        // The send answers asynchronously, so the server is read only after the thanks text is
        // found in the window.
        waitUntil(() -> shows(act.getWindow().getDecorView(), THANKS));
        assertEquals(1, TestApplicationTVV.getServer().getReports().size());
        assertEquals("Chương 3 sai chính tả\nchữ \"nàng\" viết sai", TestApplicationTVV.getServer().getReports().get(0).get("content").getAsString());
        // Asks the author endpoint for story "1" synchronously with Retrofit's execute and takes
        // the id of its newest chapter. The report stores the id as a string, so the number is
        // compared as "" + newest.
        int newest = ApplicationTVV.getInstance().getEngine().apiAuthor("1").execute().body().getStory().getChapter_new().getId();
        assertEquals("" + newest, TestApplicationTVV.getServer().getReports().get(0).get("id_chapter").getAsString());
    }

    @Test
    public void anEmptyReportIsNotSentAndSignedOutOpensLogin() throws Exception {
        StoryDetailAct act = open(1);
        openReport(act);
        // No sign-in has happened yet in this test, so the tap starts LoginAct instead of opening
        // a usable dialog.
        assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        signIn();
        // The same activity is tapped again after signing in, now with an empty content field.
        Dialog dialog = openReport(act);
        dialog.findViewById(R.id.btSend).performClick();
        // The dialog closes right away even though nothing is sent.
        assertFalse(dialog.isShowing());
        // There is no event to wait for here, so 20 rounds of a 10 ms sleep plus a looper idle
        // give any late request about 200 ms to arrive before its absence is checked.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(TestApplicationTVV.getServer().getReports().isEmpty());
        assertFalse(shows(act.getWindow().getDecorView(), THANKS));
    }
}
