/*
 * Creates spending on the server, then checks the two account-tab screens that show it. After
 * login, account 1 gets its balances and buys one item through the same API engine the app uses.
 * All of this happens before the tab opens, so both the wallet and the purchase history have one
 * entry to load. Each screen is reached by tapping its menu row and is found by fragment tag
 * inside the tab.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.clickRow;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.inAccountTab;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.logIn;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.openAccountTab;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.shows;
import static com.book.ngontinh.tangthuvien.ui.account.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.RealTabHost;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "Vàng của bạn" shows the balances and the coin history, "Lịch sử mua hàng" the shop purchases.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "w360dp-h1000dp")
public class WalletHistoryTest {

    @Test
    public void walletAndPurchaseHistoryShowTheAccountsSpending() throws Exception {
        logIn("lamnguyet", "matkhau123");
        // Sets account 1's balances. From the checks below, 100 is the gold balance and 200 is the
        // xu balance.
        TestApplicationTVV.getServer().setBalance(1, 100, 200);
        // Buying item 1 costs 10 gold on the server. Gold drops from 100 to 90, shown as the -10
        // vàng history row, while the 200 xu stay.
        ApplicationTVV.getInstance().getEngine().buyItem(ApiManager.buyItem(1, "", "")).execute();
        MainActivity main = openAccountTab();

        clickRow(main, "Vàng của bạn");
        View wallet = inAccountTab(main, "WalletFrag").getView();
        // The history loads asynchronously. Waiting for exactly one row means the single purchase
        // has arrived before the balances are read.
        waitFor(() -> ((RecyclerView) wallet.findViewById(R.id.rvHistory)).getChildCount() == 1);
        assertEquals("90", ((TextView) wallet.findViewById(R.id.tvGold)).getText().toString());
        assertEquals("200", ((TextView) wallet.findViewById(R.id.tvXu)).getText().toString());
        assertTrue(shows(wallet.findViewById(R.id.rvHistory), "-10 vàng"));
        assertTrue(shows(wallet.findViewById(R.id.rvHistory), "Mua Phiếu đề cử"));

        clickRow(main, "Lịch sử mua hàng");
        View history = inAccountTab(main, "HistoryFrag").getView();
        waitFor(() -> ((RecyclerView) history.findViewById(R.id.rvHistory)).getChildCount() == 1);
        // Here shows searches the whole fragment view, not only its list.
        assertTrue(shows(history, "Mua Phiếu đề cử (10 vàng)"));
        assertTrue(shows(history, "10"));
    }
}
