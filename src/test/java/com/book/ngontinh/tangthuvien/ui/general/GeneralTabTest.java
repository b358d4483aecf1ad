/*
 * Tests the general tab of MainActivity: its menu of rankings and its shop, with purchases checked
 * against the test server's gold balance and purchase history. Most tests open the tab through
 * TabScreens.open. The ranking test builds its own ActivityController so that it can recreate the
 * activity. mTab holds the current test's tab container and is looked up again after recreation.
 * Each purchase runs tapFirstItemInShop then confirmPurchase, and the outcome is polled through
 * the dialog message.
 */
package com.book.ngontinh.tangthuvien.ui.general;

import static com.book.ngontinh.tangthuvien.ui.general.TabScreens.click;
import static com.book.ngontinh.tangthuvien.ui.general.TabScreens.dialogMessage;
import static com.book.ngontinh.tangthuvien.ui.general.TabScreens.open;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.signIn;
import static com.book.ngontinh.tangthuvien.ui.general.TabScreens.text;
import static com.book.ngontinh.tangthuvien.ui.general.TabScreens.top;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.models.api.HistoryShop;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.general.shop.ShopFragment;
import com.book.ngontinh.tangthuvien.widgets.FragmentTabHost;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The Thương phố tab against the content server: its rankings and its shop, as a user reaches
 * them from the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralTabTest {

    /**
     * Set when a test opens the tab; the shop tests read its activity afterwards to catch started
     * intents.
     */
    private BaseFragmentTabContainer mTab;

    @Test
    public void rankingRowOpensItsTopListWithEachUsersPlace() throws Exception {
        // Built here, not through TabScreens.open, because recreate() below needs the controller.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup().visible();
        ((FragmentTabHost) app.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(MainActivity.TAB_GENERAL);
        shadowOf(Looper.getMainLooper()).idle();
        mTab = (BaseFragmentTabContainer) app.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_GENERAL);
        RecyclerView menu = top(mTab).getView().findViewById(R.id.recycler_view);
        // The menu has four rows, and row 1 is the user ranking.
        assertEquals(4, menu.getAdapter().getItemCount());
        assertEquals("Bảng xếp hạng người dùng", text(menu, 1, R.id.tv_name));

        // click idles the looper, so the ranking screen is already on top of the tab when top()
        // reads it.
        click(menu.findViewHolderForAdapterPosition(1).itemView);
        assertTopUsers((TopFrag) top(mTab));

        // A rotation rebuilds the activity and the ranking from their saved state.
        app.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The container is looked up again, since the one found before recreate belonged to the
        // destroyed activity.
        mTab = (BaseFragmentTabContainer) app.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_GENERAL);
        assertTopUsers((TopFrag) top(mTab));
    }

    /** The "Top người dùng" ranking, loaded. */
    private static void assertTopUsers(TopFrag top) throws Exception {
        assertEquals("Top người dùng", ((TextView) top.getView().findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = top.getView().findViewById(R.id.rvTop);
        // A count above 2 is taken as loaded.
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        // Row 1 holds the first-placed user, with place "1".
        assertEquals("Lâm Nguyệt", text(list, 1, R.id.tvUserName));
        assertEquals("1", text(list, 1, R.id.tvTop));
    }

    /** Opens the shop from the tab and taps its first item (Phiếu đề cử, 10 vàng). */
    private void tapFirstItemInShop() throws Exception {
        mTab = open(MainActivity.TAB_GENERAL);
        click(top(mTab).getView().findViewById(R.id.btn_shop));
        ShopFragment shop = (ShopFragment) top(mTab);
        RecyclerView items = shop.getView().findViewById(R.id.recycler_view);
        // Three items once the shop has loaded; the first one is what the purchase tests buy.
        waitUntil(() -> items.getAdapter().getItemCount() == 3);
        assertEquals("Phiếu đề cử", text(items, 0, R.id.tv_name));
        assertEquals("10 vàng", text(items, 0, R.id.tv_price));
        click(items.findViewHolderForAdapterPosition(0).itemView);
    }

    private static void confirmPurchase() {
        assertEquals("Bạn chắc chắn muốn mua vật phẩm này", dialogMessage());
        // click idles the looper after the positive button, so the purchase request is under way
        // when the caller starts polling.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void buyingChargesTheCoinsAndTheItemShowsInThePurchaseHistory() throws Exception {
        User user = signIn();
        // 25 gold minus the 10-gold price leaves 15, the balance checked below.
        TestApplicationTVV.getServer().setBalance(user.getId(), 25, 0);
        tapFirstItemInShop();
        confirmPurchase();

        // String.valueOf turns a null message, when no dialog is showing, into "null", so
        // startsWith does not throw while polling.
        waitUntil(() -> String.valueOf(dialogMessage()).startsWith("Mua thành công Phiếu đề cử"));
        assertEquals(15, TestApplicationTVV.getServer().getGold(user.getId()));
        // Only one purchase was made, so the entry checked sits at index 0.
        List<HistoryShop> history = ApplicationTVV.getInstance().getEngine().apiGetHistoryBuyItem().execute().body().getHistories();
        assertEquals("Mua Phiếu đề cử (10 vàng)", history.get(0).getDescription());
    }

    @Test
    public void buyingWithoutCoinsIsRefusedAndOffersTheTopUpPage() throws Exception {
        // No balance is set here, and the refused purchase leaves the gold at 0.
        User user = signIn();
        tapFirstItemInShop();
        confirmPurchase();

        waitUntil(() -> "Bạn không đủ vàng để mua Phiếu đề cử, hãy nạp thêm vàng".equals(dialogMessage()));
        assertEquals(0, TestApplicationTVV.getServer().getGold(user.getId()));
        // The activity is taken before the tap so the intent it starts can be read after the
        // dialog closes.
        Activity main = mTab.getActivity();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The top-up page URL ends with the user's id as a query parameter.
        assertTrue(web.getStringExtra("finestwebview.url").endsWith("/nap-xu-mobile?user_id=" + user.getId()));
    }

    @Test
    public void buyingLoggedOutOpensLogin() throws Exception {
        // There is no signIn, so the whole flow runs signed out.
        tapFirstItemInShop();
        Activity main = mTab.getActivity();
        // Logged out, the main screen itself opens the login screen first.
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second login start follows the tap on the shop item, after the one the main screen
        // fired on start.
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
