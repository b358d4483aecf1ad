/*
 * Drives registration through the screens. register opens the registration fragment from the login
 * screen, fills it and submits it. answer waits for the AlertDialog that carries the reply, and
 * message reads that dialog's text. The first test reaches the login screen from the account tab,
 * registers, confirms the dialog and logs in with the new credentials. It then checks the stored
 * user and cycles the tab activity so its menu is rebuilt. The second test registers a name the
 * server already has and expects a refusal with the form still open.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.accountTab;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.click;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.clickRow;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.shows;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.type;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.RealTabHost;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Register from the Tài khoản tab's login: RegisterFrag sends the web registration; the server's
 * answer is shown, and the new account logs in on the login form and shows on the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "w360dp-h1000dp")
public class RegisterTest {

    /** Opens RegisterFrag over LoginFrag, fills it and sends it. */
    private static void register(LoginAct login, String user, String password, String email) {
        // Runs queued main-thread work so the login screen is fully set up before its button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(login, R.id.btRegister);
        // The tag lookup only succeeds once the click has committed RegisterFrag. The fields are
        // read from the fragment's own view because the login form uses the same ids for its user
        // name and password fields.
        View form = login.getSupportFragmentManager().findFragmentByTag("RegisterFrag").getView();
        ((EditText) form.findViewById(R.id.edUserName)).setText(user);
        ((EditText) form.findViewById(R.id.edPassword)).setText(password);
        ((EditText) form.findViewById(R.id.edPassAgain)).setText(password);
        ((EditText) form.findViewById(R.id.edEmail)).setText(email);
        // This is the fragment's btRegister, not the login screen's button of the same id, so this
        // click sends the registration.
        form.findViewById(R.id.btRegister).performClick();
    }

    /** Waits for the answer dialog and returns it. */
    private static AlertDialog answer() {
        // The reply arrives asynchronously. The check polls until the latest dialog is an
        // AlertDialog and is showing, so a dialog of another kind does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Reads the body text that the platform dialog layout places under android.R.id.message.
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newAccountRegistersThenLogsInFromAccountTab() {
        ActivityController<MainActivity> tab = accountTab();
        MainActivity main = tab.get();
        // Tapping the guest's login row starts LoginAct. The intent is taken from the shadow and
        // built by hand because Robolectric does not launch started activities itself.
        clickRow(main, "Đăng nhập");
        LoginAct login = Robolectric.buildActivity(LoginAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        register(login, "docgia_moi", "matkhau456", "docgia@example.com");
        AlertDialog done = answer();
        assertEquals("Đăng ký thành công, mời bạn đăng nhập", message(done));

        // OK goes back to the login form.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup shows that pressing OK removed RegisterFrag, leaving the login form in
        // front.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("RegisterFrag"));

        type(login, R.id.edUserName, "docgia_moi");
        type(login, R.id.edPassword, "matkhau456");
        click(login, R.id.btLogin);
        // LoginAct finishes on a successful login, so isFinishing marks the point where the user
        // has been stored.
        waitFor(login::isFinishing);
        // KEY_USER is decoded into a User instance, and the stored name must be the one just
        // registered.
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        assertEquals("docgia_moi", user.getUserName());

        // Back on the tab, the menu shows the new user.
        tab.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main.findViewById(R.id.recycler), "docgia_moi"));
        assertTrue(shows(main.findViewById(R.id.recycler), "Đăng xuất"));
    }

    @Test
    public void takenUsernameIsRefused() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // lamnguyet is the account other tests log in with, so the server already knows this name.
        register(login, "lamnguyet", "matkhau456", "khac@example.com");

        assertEquals("Tên tài khoản đã tồn tại", message(answer()));
        // After a refusal the form stays up so another name can be tried.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("RegisterFrag"));
    }
}
