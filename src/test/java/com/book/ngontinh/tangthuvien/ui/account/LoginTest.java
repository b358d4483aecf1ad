/*
 * Drives LoginAct under Robolectric against the test server and checks what the app keeps
 * afterwards: the User and token in SharePreferencesLoader, follows in DatabaseHandler, the device
 * id the server received, and the snackbar text. Failures are injected with failNext and counted
 * through the 500 responses logged under MyRetrofitCallback. Facebook is followed only as far as
 * the started FacebookActivity and a cancelled result.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.click;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.logIn;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.sendLogin;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.snackbar;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.type;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.models.api.UserTTV;
import com.book.ngontinh.tangthuvien.networks.Engine;
import com.book.ngontinh.tangthuvien.utils.LoadingDialogController;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.facebook.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Login on LoginAct: the web password check, then the app login; the user and token are kept and
 * the account's follows come into the bookcase database. Facebook is out of reach: its login is
 * cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void seedAccountLogsInKeepsUserAndSyncsFollows() throws Exception {
        // The account follows story 2 on the server (set from another device).
        Engine engine = ApplicationTVV.getInstance().getEngine();
        // Repeats both login calls synchronously with the two engines to get this account's
        // remember token, then follows story 2 as another client would.
        UserTTV web = ApplicationTVV.getInstance().getmEngineTTV()
                .apiCheckLoginWebTTV("lamnguyet", "matkhau123", "android_client", "1.0", "android", "1.0").execute().body();
        // The token is put into the static Constants so that the follow request is made as this
        // account.
        Constants.KEY_REMEMBER_TOKEN = engine.apiLoginTTV(web.getUser()).execute().body().getUser().getRememberToken();
        engine.apiSendStoryFollow("other", new ArrayList<>(Collections.singletonList("2"))).execute();
        // Replaced before LoginAct runs, so the token that ends up stored comes from the screen's
        // own login.
        Constants.KEY_REMEMBER_TOKEN = "KEY_REMEMBER_TOKEN";

        LoginAct login = sendLogin("lamnguyet", "matkhau123");
        waitFor(login::isFinishing);

        // Passing a User prototype reads the stored User back, or gives the null default when none
        // is stored.
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        assertEquals("Lâm Nguyệt", user.getFullName());
        // The token stored under KEY_TOKEN must equal the stored user's remember token.
        assertEquals(user.getRememberToken(), SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_TOKEN", ""));
        // Story 2 was followed only on the server, so finding it here shows the login pulled the
        // follows in.
        assertTrue(new DatabaseHandler(login).checkStory(2));
    }

    @Test
    public void loginWithoutAStoredDeviceIdSendsOne() {
        // No device id is stored here (the splash screen has not run).
        logIn("lamnguyet", "matkhau123");

        // The server records the device id sent with user 1's login; it must be neither missing
        // nor empty.
        String imei = TestApplicationTVV.getServer().getImei(1);
        assertFalse(imei == null || imei.isEmpty());
    }

    @Test
    public void screenClosedDuringLoginSurvivesTheLateAnswers() {
        // The follow list fails after the login; the user has closed the screen before.
        TestApplicationTVV.getServer().failNext("get_stories_follow", 500);
        // The follow-list request is set to fail with 500, and the screen is closed before any
        // answer arrives.
        closeDuringLogin("lamnguyet", "matkhau123");
        // The closed screen shows nothing, so the logged 500 count is the only thing to wait for.
        // The user is still stored because the failure comes after both login steps.
        waitFor(() -> failures() == 1);
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        assertEquals("Lâm Nguyệt", user.getFullName());

        // The password check itself fails.
        TestApplicationTVV.getServer().failNext("check_login_ttv_web", 500);
        // This round fails at the password check. The wait is for 2 because the log keeps the
        // first round's 500 too.
        closeDuringLogin("lamnguyet", "matkhau123");
        waitFor(() -> failures() == 2);
    }

    /** Sends the login form, then backs out of the loading dialog and the screen at once. */
    private static void closeDuringLogin(String user, String password) {
        // The looper is never idled between the click and destroy, so every server answer arrives
        // after the activity is gone.
        ActivityController<LoginAct> login = Robolectric.buildActivity(LoginAct.class).setup();
        type(login.get(), R.id.edUserName, user);
        type(login.get(), R.id.edPassword, password);
        login.get().findViewById(R.id.btLogin).performClick();
        // Dismisses the shared loading dialog, then finishes and destroys the screen in lifecycle
        // order.
        LoadingDialogController.getInstance().dismiss();
        login.get().finish();
        login.pause().stop().destroy();
    }

    /** The requests answered with an HTTP error so far. */
    private static long failures() {
        // Counts log entries whose message is exactly "onResponse: 500" across the whole test.
        return ShadowLog.getLogsForTag("MyRetrofitCallback").stream().filter(log -> log.msg.equals("onResponse: 500")).count();
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginAct login = sendLogin("lamnguyet", "saimatkhau");
        // The refusal comes from the server, so the test waits for the snackbar. The screen then
        // stays open and no user is stored.
        waitFor(() -> snackbar(login) != null);

        assertEquals("Sai tên tài khoản hoặc mật khẩu", snackbar(login));
        assertFalse(login.isFinishing());
        assertNull(SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User()));
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginAct login = sendLogin("", "matkhau123");
        // An empty user name is refused without a request, and sendLogin already idled after the
        // click, so no wait is needed.
        assertEquals("Bạn chưa nhập tên tài khoản", snackbar(login));

        type(login, R.id.edUserName, "lamnguyet");
        // A password of spaces only is refused too; the check is polled with waitFor.
        type(login, R.id.edPassword, "  ");
        click(login, R.id.btLogin);
        waitFor(() -> "Bạn chưa nhập mật khẩu".equals(snackbar(login)));
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookLoginCancelledLeavesUserOut() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(login, R.id.fb);

        // The Facebook button starts FacebookActivity for a result. A RESULT_CANCELED with null
        // data is fed back to LoginAct.
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The first entry logged under "Login" must be onCancel; nothing is stored and the screen
        // stays open.
        assertEquals("onCancel", ShadowLog.getLogsForTag("Login").get(0).msg);
        assertFalse(login.isFinishing());
        assertNull(SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User()));
    }
}
