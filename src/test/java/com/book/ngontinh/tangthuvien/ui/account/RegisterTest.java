package com.book.ngontinh.tangthuvien.ui.account;

import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.click;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.type;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Register from LoginAct: RegisterFrag sends the web registration; the server's answer is shown,
 * and the new account logs in on the login form.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Opens RegisterFrag over LoginFrag, fills it and sends it; returns the login screen. */
    private static LoginAct register(String user, String password, String email) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(login, R.id.btRegister);
        View form = login.getSupportFragmentManager().findFragmentByTag("RegisterFrag").getView();
        ((EditText) form.findViewById(R.id.edUserName)).setText(user);
        ((EditText) form.findViewById(R.id.edPassword)).setText(password);
        ((EditText) form.findViewById(R.id.edPassAgain)).setText(password);
        ((EditText) form.findViewById(R.id.edEmail)).setText(email);
        form.findViewById(R.id.btRegister).performClick();
        return login;
    }

    /** Waits for the answer dialog and returns it. */
    private static AlertDialog answer() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newAccountRegistersThenLogsIn() {
        LoginAct login = register("docgia_moi", "matkhau456", "docgia@example.com");
        AlertDialog done = answer();
        assertEquals("Đăng ký thành công, mời bạn đăng nhập", message(done));

        // OK goes back to the login form.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.getSupportFragmentManager().findFragmentByTag("RegisterFrag"));

        type(login, R.id.edUserName, "docgia_moi");
        type(login, R.id.edPassword, "matkhau456");
        click(login, R.id.btLogin);
        waitFor(login::isFinishing);
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        assertEquals("docgia_moi", user.getUserName());
    }

    @Test
    public void takenUsernameIsRefused() {
        LoginAct login = register("lamnguyet", "matkhau456", "khac@example.com");

        assertEquals("Tên tài khoản đã tồn tại", message(answer()));
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("RegisterFrag"));
    }
}
