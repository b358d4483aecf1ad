package com.book.ngontinh.tangthuvien.ui.general;

import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.widgets.FragmentTabHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the Thương phố and Tường tests share: the app opened on a tab, its screens, rows and
 * dialogs.
 */
public final class TabScreens {

    private TabScreens() {
    }

    /** Opens the app on the tab of tag; returns the tab's container. */
    public static BaseFragmentTabContainer open(String tag) {
        // setup().visible() attaches the views, so the tab host and lists can be found and laid
        // out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Idling commits the tab switch's fragment transaction; without it findFragmentByTag
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseFragmentTabContainer) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The screen on top of a tab. */
    public static Fragment top(BaseFragmentTabContainer tab) {
        // Idling first applies child transactions posted by the last click, so the screen now on
        // top is returned.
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
        // The holder exists only once the row is laid out after the scroll, so the lookup is
        // polled, not read at once.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing or it was dismissed; callers poll on it and must
        // allow for null.
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }
}
