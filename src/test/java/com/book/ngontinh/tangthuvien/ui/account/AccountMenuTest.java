/*
 * Exercises MainActivity's account tab through the AccountScreens helpers. The test logs in
 * through LoginAct, opens the tab, taps menu rows by their text and reads the intent each tap
 * starts. Signed in, the rows lead to named activities, an implicit view intent, a chooser, or an
 * in-tab fragment of commented stories. Signed out, each listed row starts LoginAct. Logout clears
 * the stored user, the token and the Constants values. Top-up depends on the VersionModel held in
 * ApplicationTVV's data. The tall qualifier gives a screen on which the needed rows are laid out
 * as recycler children, the only rows clickRow can find.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.clickRow;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.inAccountTab;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.logIn;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.openAccountTab;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.shows;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.RealTabHost;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.VersionModel;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.account.setting.SettingAct;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Tài khoản tab: the stored user or a login row, each row's screen, log out and top-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "w360dp-h1000dp")
public class AccountMenuTest {

    private static String nextScreen(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Robolectric removes the intent it returns, so each call sees only what the previous tap
        // started. An implicit intent has no component and is named by its action, so the policy
        // row gives ACTION_VIEW; null means nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private static View menu(MainActivity main) {
        return main.findViewById(R.id.recycler);
    }

    @Test
    public void signedInMenuShowsUserAndOpensItsScreens() throws Exception {
        logIn("lamnguyet", "matkhau123");
        // Posts one comment as the logged-in user before the tab opens, so the commented-stories
        // list has exactly one entry to check later.
        ApplicationTVV.getInstance().getEngine().postComment(ApiManager.postComment("Truyện hay", "2", "1", "0", "0", "0")).execute();
        MainActivity main = openAccountTab();

        assertTrue(shows(menu(main), "Lâm Nguyệt"));
        assertTrue(shows(menu(main), "Bá Tánh Bình Dân"));
        // Each tap is followed by nextScreen, which also clears the queue before the next row is
        // tapped.
        clickRow(main, "Lâm Nguyệt");
        assertEquals(ProfileAct.class.getName(), nextScreen(main));
        clickRow(main, "Cài đặt");
        assertEquals(SettingAct.class.getName(), nextScreen(main));
        clickRow(main, "Đổi danh hiệu");
        assertEquals(TitleAct.class.getName(), nextScreen(main));
        clickRow(main, "Về chúng tôi");
        assertEquals(ContactAct.class.getName(), nextScreen(main));
        clickRow(main, "Chính sách");
        // The policy row starts an implicit view intent and the feedback row a chooser, so both
        // are identified by action.
        assertEquals(Intent.ACTION_VIEW, nextScreen(main));
        clickRow(main, "Email góp ý");
        assertEquals(Intent.ACTION_CHOOSER, nextScreen(main));

        // The stories this user commented on, and only those.
        clickRow(main, "Truyện đã bình luận");
        // The commented list is a fragment tagged "SeeAllFragment" in the account tab's child
        // fragment manager, not a new activity.
        RecyclerView commented = inAccountTab(main, "SeeAllFragment").getView().findViewById(R.id.recyclerView);
        // Waits until both the adapter and the laid-out children report one item, so the text
        // check sees a bound row.
        waitFor(() -> commented.getChildCount() == 1 && commented.getAdapter().getItemCount() == 1);
        assertTrue(shows(commented, "Gió Thu Phố Cũ"));
    }

    @Test
    public void signedOutRowsOpenLogin() {
        MainActivity main = openAccountTab();
        // Opening the tab while signed out already starts LoginAct; reading it here also empties
        // the queue for the row loop.
        assertEquals(LoginAct.class.getName(), nextScreen(main));

        assertTrue(shows(menu(main), "Đăng nhập"));
        for (String row : new String[]{"Đăng nhập", "Đổi danh hiệu", "Truyện đã đăng", "Truyện đã bình luận",
                "Nạp vàng", "Vàng của bạn", "Lịch sử mua hàng"}) {
            clickRow(main, row);
            // The row text is the assertion message, so a failure names the row that did not lead
            // to login.
            assertEquals(row, LoginAct.class.getName(), nextScreen(main));
        }
        assertFalse(shows(menu(main), "Đăng xuất"));
    }

    @Test
    public void logoutClearsStoredUserAndToken() {
        logIn("lamnguyet", "matkhau123");
        MainActivity main = openAccountTab();

        // The logout row asks for confirmation; the next statement presses the dialog's positive
        // button.
        clickRow(main, "Đăng xuất");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the work the confirmation posts before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();

        SharePreferencesLoader prefs = SharePreferencesLoader.getInstance();
        assertNull(prefs.getValueFromPreferences("KEY_USER", null, new User()));
        assertNull(prefs.getValueFromPreferences("KEY_TOKEN", null));
        // Logout also resets the static values in Constants, to 0 and to an empty string.
        assertEquals(0, Constants.KEY_USER_ID);
        assertEquals("", Constants.KEY_REMEMBER_TOKEN);
        assertTrue(shows(menu(main), "Đăng nhập"));
        assertFalse(shows(menu(main), "Đăng xuất"));
        // After logout, a row that needs an account leads to LoginAct again.
        clickRow(main, "Đổi danh hiệu");
        assertEquals(LoginAct.class.getName(), nextScreen(main));
    }

    @Test
    public void topUpOpensPaymentPageOnlyWhenVersionDataAllows() {
        logIn("lamnguyet", "matkhau123");
        MainActivity main = openAccountTab();
        // The version data is loaded asynchronously after the tab opens, so the test waits until
        // it is stored.
        waitFor(() -> ApplicationTVV.getInstance().getData(Constants.KEY_VERSION) != null);
        // This is the same object the app holds, so setIsnap below changes what the next tap sees
        // without another fetch.
        VersionModel version = (VersionModel) ApplicationTVV.getInstance().getData(Constants.KEY_VERSION);

        // The server's version data allows top-up: the bank and card choice opens the page.
        clickRow(main, "Nạp vàng");
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the choice list's first entry. The page opened must carry user 1 as the user_id
        // query.
        choice.getListView().performItemClick(null, 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("finestwebview.url").endsWith("?user_id=1"));

        // With isnap at 0, the tap only shows a toast and starts nothing.
        version.setIsnap(0);
        clickRow(main, "Nạp vàng");
        assertEquals("Chức năng nạp vàng đang bảo trì", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(main));

        // With no version data at all, a different toast is shown and again nothing starts.
        ApplicationTVV.getInstance().setData(Constants.KEY_VERSION, null);
        clickRow(main, "Nạp vàng");
        assertEquals("Không có internet hoặc hệ thống đang bảo trì", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(main));
    }
}
