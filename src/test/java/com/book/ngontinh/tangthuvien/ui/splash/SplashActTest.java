/*
 * Robolectric tests of the app's start: each one builds SplashAct, then pumps the main looper in
 * short real-time steps while the stub server answers on its own threads, and reads the intent
 * SplashAct starts. runSplash is that shared pump, and it is public so other tests can start from
 * the same point. The first test follows the intent into MainActivity and walks every tab. The
 * second stores a user before the splash runs. The third holds the server's monitor so that the
 * FCM failure comes before the server's answer.
 */
package com.book.ngontinh.tangthuvien.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.RealTabHost;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.FragmentTabHost;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Start: the splash screen registers the device with the server and opens MainActivity, whose
 * five tabs open their containers; LoginAct comes on top only when no user is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SplashActTest {

    // Expected tab titles in tab order: entry i must match tab i, and the array's length is the
    // expected tab count.
    private static final String[] TABS = {"Tủ sách", "Thư viện", "Thương phố", "Tường", "Tài khoản"};

    /** Runs SplashAct and the main looper until it starts the next screen; returns that intent. */
    public static Intent runSplash() throws InterruptedException {
        // setup() drives create, start and resume, so SplashAct's work is already under way when
        // the loop begins.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Intent next = null;
        // At most 500 rounds: about 5 s of real sleep and 25 s of looper clock. If nothing starts,
        // null is returned and the caller fails on next.getComponent().
        for (int i = 0; i < 500 && next == null; i++) {
            // The sleep gives the server's threads real time to answer; idleFor then moves the
            // paused main looper's clock forward so delayed posts run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so the first started screen
            // ends the loop.
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void registersDeviceThenMainShowsFiveTabsAndLogin() throws Exception {
        Intent next = runSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String token = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_TOKEN", null);
        // The splash must leave a non-empty token under KEY_TOKEN and the same value in
        // Constants.KEY_REMEMBER_TOKEN.
        assertFalse(token == null || token.isEmpty());
        assertEquals(token, Constants.KEY_REMEMBER_TOKEN);

        // Built from the intent the splash started, so MainActivity gets whatever extras the
        // splash put there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        TabWidget tabs = tabHost.getTabWidget();
        assertEquals(TABS.length, tabs.getTabCount());
        for (int i = 0; i < TABS.length; i++) {
            TextView title = tabs.getChildTabViewAt(i).findViewById(R.id.tab_name);
            assertEquals(TABS[i], title.getText().toString());
            tabHost.setCurrentTab(i);
            // Selecting a tab posts its fragment transaction; idling runs it before the fragment
            // is looked up by the tab's tag.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
            assertTrue(tab instanceof BaseFragmentTabContainer && tab.isVisible());
        }
        // No user was stored, so MainActivity must have queued a LoginAct start; only main's own
        // queue is read here.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void storedUserOpensNoLogin() throws Exception {
        User user = new User();
        user.setId(7);
        user.setFullName("Độc giả");
        // Stored before the splash runs, so MainActivity sees a signed-in user.
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_USER", user);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, runSplash()).setup().get();

        // Null means MainActivity started no screen at all, so no login.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void savedPushTokenRegistersOnceWhenTheFreshOneFails() throws Exception {
        // A token saved on an earlier run lets the splash go on at once; FCM then fails (no Google
        // Play services here).
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_GCM_TOKEN", "fcm_ngontinh::earlier");
        // Declared outside the synchronized block because it is still read after the lock is
        // released.
        SplashAct splash;
        // Holding the server's lock keeps its answer back until FCM has failed, as on a slow network.
        synchronized (TestApplicationTVV.getServer()) {
            splash = Robolectric.buildActivity(SplashAct.class).setup().get();
            Task<String> fresh = FirebaseMessaging.getInstance().getToken();
            // Up to 500 rounds of 10 ms for the FCM token task to settle, idling the looper
            // without moving its clock.
            for (int i = 0; i < 500 && !fresh.isComplete(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The fresh token must have failed, or the case under test does not arise.
            assertFalse(fresh.isSuccessful());
            // One more idle while still holding the lock, so the failure's posted callbacks run
            // before the server may answer.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The lock is released, so the server answers; this is the same pump as runSplash.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // About 2.5 s more of looper time, long enough for a second registration to start another
        // screen if one ran.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Only one screen was started, so the device was registered once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
