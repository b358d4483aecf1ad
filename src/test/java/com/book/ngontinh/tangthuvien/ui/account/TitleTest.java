/*
 * Logs in, opens TitleAct, waits for its three title rows, taps the second row, then checks both
 * the row labels and the stored user. use reads a row's tvUse label, which reads Sử dụng on a
 * title that can be chosen and Đang sử dụng on the one in use.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.logIn;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * TitleAct lists the titles; a tap makes the tapped one the user's, shown in use after.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleTest {

    private static String use(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvUse)).getText().toString();
    }

    @Test
    public void chosenTitleBecomesTheUsersAndShowsInUse() {
        logIn("lamnguyet", "matkhau123");
        TitleAct titles = Robolectric.buildActivity(TitleAct.class).setup().get();
        ViewGroup list = titles.findViewById(R.id.rvTitle);
        // Rows come from the server asynchronously, so the count is polled before any child is
        // read.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Mọt sách", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Sử dụng", use(list, 1));

        list.getChildAt(1).performClick();
        // The success toast marks the server's reply; the labels and stored user are only checked
        // after it appears.
        waitFor(() -> "Đổi danh hiệu thành công".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Đang sử dụng", use(list, 1));
        // Row 0 must read Sử dụng after the change, so only the tapped row is shown in use.
        assertEquals("Sử dụng", use(list, 0));
        // The chosen title is also written into the stored user, not only into the list.
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        assertEquals("Mọt sách", user.getUsertitle());
    }
}
