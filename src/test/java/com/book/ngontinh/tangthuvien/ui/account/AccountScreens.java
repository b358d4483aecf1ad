package com.book.ngontinh.tangthuvien.ui.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the account tests do on the screens: wait for the content server's answers, fill and send
 * the login form, read the message bar.
 */
final class AccountScreens {

    private AccountScreens() {
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds, each 10 ms of real sleep plus 50 ms of looper time: at least 5 s real
        // before failing. The sleep lets server threads answer, and idleFor runs delayed posts.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails here with "timed out" rather than at a later, less clear assertion.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens LoginAct and sends its form; the caller waits for what follows. */
    static LoginAct sendLogin(String user, String password) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // Runs work posted during setup before the form is filled.
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.edUserName, user);
        type(login, R.id.edPassword, password);
        click(login, R.id.btLogin);
        return login;
    }

    /** Logs in through LoginAct and waits until it closes. */
    static void logIn(String user, String password) {
        LoginAct login = sendLogin(user, password);
        waitFor(login::isFinishing);
    }

    /** MainActivity showing its Tài khoản tab (tests using it run RealTabHost's shadows). */
    static MainActivity openAccountTab() {
        return accountTab().get();
    }

    static ActivityController<MainActivity> accountTab() {
        // The menu is found only after the tab switch and the idle that follows it have run.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(MainActivity.TAB_ACCOUNT);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The fragment with this tag in the account tab's container. */
    static Fragment inAccountTab(MainActivity main, String tag) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_ACCOUNT);
        // Inner account screens live in the tab fragment's child manager, not the activity's. A
        // missing tag gives null.
        return tab.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the account menu's row that shows this text. */
    static void clickRow(MainActivity main, String text) {
        ViewGroup list = main.findViewById(R.id.recycler);
        // Only rows laid out as children are searched, so a row below the screen is not found. The
        // account tests run on a tall screen for that reason.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Whether a text view in this view shows the text. */
    static boolean shows(View view, String text) {
        // Unlike the report test's check, visibility is not looked at here.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Text of the message bar shown on the activity, or null. */
    static String snackbar(Activity activity) {
        // The message bar's text view exists only once a bar has been shown, so null means none
        // yet.
        View text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
