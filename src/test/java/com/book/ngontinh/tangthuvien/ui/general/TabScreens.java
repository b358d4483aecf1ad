package com.book.ngontinh.tangthuvien.ui.general;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.FragmentTabHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Steps the Thương phố and Tường tests share: a session as the login screen leaves it, the app
 * opened on a tab, and waiting for the content server's answers.
 */
public final class TabScreens {

    private TabScreens() {
    }

    /** Runs the main looper, letting time pass, until done holds (or fails after about 10 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A signed-in account, kept the way LoginFrag keeps the register answer. */
    public static User signIn() throws Exception {
        User user = ApplicationTVV.getInstance().getEngine()
                .apiRegister("777", "Lan Anh", "imei-test", Constants.TOKEN_GCM).execute().body().getUser();
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_USER", user);
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_TOKEN", user.getRememberToken());
        Constants.KEY_USER_ID = user.getId();
        Constants.KEY_REMEMBER_TOKEN = user.getRememberToken();
        return user;
    }

    /** Opens the app on the tab of tag; returns the tab's container. */
    public static BaseFragmentTabContainer open(String tag) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseFragmentTabContainer) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The screen on top of a tab. */
    public static Fragment top(BaseFragmentTabContainer tab) {
        shadowOf(Looper.getMainLooper()).idle();
        return tab.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Taps view and runs what the tap posted (ButterKnife's taps turn themselves back on through
     * a post to the main looper).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view in the row at position of a list. */
    public static String text(RecyclerView list, int position, int viewId) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }
}
