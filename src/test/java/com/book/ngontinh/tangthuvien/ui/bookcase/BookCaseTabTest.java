/*
 * Exercises the bookcase tab of the main screen. Each test seeds the local story database through
 * mDb and opens the app the way the splash screen does. It then drives the follow, recent,
 * downloaded and notification lists and the header buttons. openApp builds SplashAct, waits for
 * the intent it starts, builds MainActivity from that intent and checks that a guest is sent to
 * login. Fragments are found by type through a recursive walk of the fragment managers, rows are
 * read by adapter position after the looper runs, and results that arrive later are awaited with
 * waitFor.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.bookcase.downloaded.DownloadedFragment;
import com.book.ngontinh.tangthuvien.ui.bookcase.follow.FollowFragment;
import com.book.ngontinh.tangthuvien.ui.bookcase.notify.NotifyFragment;
import com.book.ngontinh.tangthuvien.ui.bookcase.recent.RecentFragment;
import com.book.ngontinh.tangthuvien.ui.search.SearchStoryAct;
import com.book.ngontinh.tangthuvien.ui.splash.SplashAct;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.DeviceUtil;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The Tủ sách tab as the app opens it (splash, then the main screen), against the stubs/ content server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCaseTabTest {

    /**
     * Writes straight into the database the screens read, so stories added here appear once the
     * app opens.
     */
    private final DatabaseHandler mDb = new DatabaseHandler(ApplicationTVV.getInstance());

    @Test
    public void followedListIsSentToTheServerAndSyncedBack() throws Exception {
        mDb.addStory(story(1, "Hoa Đào Nở Muộn", "follow"));
        mDb.addStory(story(2, "Gió Thu Phố Cũ", "follow"));
        MainActivity main = openApp();
        RecyclerView list = find(main, FollowFragment.class).getView().findViewById(R.id.recyclerView);
        // The list shows story 2 before story 1, the reverse of the order they were added.
        assertEquals(Arrays.asList("Gió Thu Phố Cũ", "Hoa Đào Nở Muộn"), names(list, 0));

        // Delete mode from the header, then unfollow one story: the list left goes to the server.
        header(main).onClickRight();
        // Row 1 is Hoa Đào Nở Muộn, story 1, so removing it leaves only story 2.
        row(list, 1).findViewById(R.id.btRemove).performClick();
        assertEquals(Arrays.asList("Gió Thu Phố Cũ"), names(list, 0));
        // The server's follow list for this device must become exactly [2]. waitFor returns false
        // on timeout, so the assertion fails instead of hanging.
        assertTrue(waitFor(() -> serverFollows().equals(Arrays.asList(2))));

        // With nothing followed on the device any more, Sync brings the server's list back.
        Story gone = mDb.getStory(2);
        // Both flags are cleared before saving, so getStoriesFollow no longer returns story 2 on
        // the device.
        gone.setFollow(0);
        gone.setBookmark(0);
        mDb.updateStatusFollow(gone);
        // onSync with a null view asks for confirmation in a dialog, which the next line accepts.
        find(main, FollowFragment.class).onSync(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One followed story comes back from the server, and it must be story 2.
        assertTrue(waitFor(() -> mDb.getStoriesFollow().size() == 1));
        assertEquals(2, mDb.getStoriesFollow().get(0).getId());

        // A tap opens the story's screen.
        row(list, 0).performClick();
        // assertOpened checks the story handed over through the application's STORY data slot, not
        // through the intent.
        assertOpened(main, StoryDetailAct.class, 2);
    }

    @Test
    public void newerForcedVersionAsksToUpdateAndNoClosesTheApp() throws Exception {
        // The server reports version 20 with the flag 1. Per the test name, this is a newer,
        // forced version.
        TestApplicationTVV.getServer().setVersion(20, 1);
        MainActivity main = openApp();
        // The version check answers asynchronously, so the dialog is polled for.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Đã có phiên bản mới, bạn có muốn cập nhật không?",
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // A forced update leaves no way to go on with this build.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining a forced update finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionAnsweredAfterTheScreenClosedAsksNothing() throws Exception {
        TestApplicationTVV.getServer().setVersion(20, 1);
        Intent next = mainIntent();
        // The server answers nothing while the test holds it, so the version check is still out
        // when the user leaves the screen.
        synchronized (TestApplicationTVV.getServer()) {
            // The whole lifecycle, destroy included, runs while the server's monitor is held, so
            // the version reply can only be sent after the screen is gone.
            Robolectric.buildActivity(MainActivity.class, next).setup().pause().stop().destroy();
        }
        // KEY_VERSION being set shows that the late reply did arrive and was handled.
        assertTrue(waitFor(() -> ApplicationTVV.getInstance().getData(Constants.KEY_VERSION) != null));
        idle();
        // No dialog appears, because the reply came after destroy.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void recentListsNewestFirstAndDeletesOneOrAll() throws Exception {
        mDb.addStory(story(4, "Xuyên Qua Làm Nông Nữ", "recent"));
        mDb.addStory(story(3, "Trọng Sinh Làm Thiếp Thất", "recent"));
        // time_updated is set directly in SQL so that story 4's timestamp falls the day after
        // story 3's, even though story 3 was added last. The list must follow this time, not the
        // order of insertion.
        mDb.getWritableDatabase().execSQL("UPDATE tbl_story SET time_updated=? WHERE id=?", new Object[]{"09:30 02-01-2024", 4});
        mDb.getWritableDatabase().execSQL("UPDATE tbl_story SET time_updated=? WHERE id=?", new Object[]{"21:00 01-01-2024", 3});
        MainActivity main = openApp();
        // Page 2 of the bookcase pager holds RecentFragment, and the idle lets it be created
        // before the lookup.
        find(main, BookCaseFragment.class).mViewPager.setCurrentItem(2);
        idle();
        RecyclerView list = find(main, RecentFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Xuyên Qua Làm Nông Nữ", "Trọng Sinh Làm Thiếp Thất"), names(list, 0));

        row(list, 0).performClick();
        assertOpened(main, StoryDetailAct.class, 4);

        // Delete mode asks whether to clear the whole history; "NO" leaves one-by-one removal.
        header(main).onClickRight();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(list, 0).findViewById(R.id.btRemove).performClick();
        assertEquals(Arrays.asList("Trọng Sinh Làm Thiếp Thất"), names(list, 0));
        // The single removal also reaches the database, leaving only story 3 as recent.
        assertEquals(Arrays.asList(3), ids(mDb.getStoriesRecent()));

        header(main).onClickRight();
        // The first call leaves delete mode and the second enters it again, which brings back the
        // clear-all question; this time it is accepted.
        header(main).onClickRight();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting empties both the adapter and the database's recent list.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, mDb.getStoriesRecent().size());
    }

    @Test
    public void downloadedStoryOpensAndDeleteRemovesItsRowAndFiles() throws Exception {
        mDb.addStory(story(5, "Nữ Đế Thiên Hạ", "downloaded"));
        // Story 5's files live in a folder named by its id under the app's storage directory. The
        // empty chapter file gives the delete something to remove.
        File folder = new File(FileIOUtils.storageFile(), "5");
        // mkdirs and createNewFile both return false when the path already exists, so this needs a
        // fresh storage directory.
        assertTrue(folder.mkdirs() && new File(folder, "5_0.json").createNewFile());
        MainActivity main = openApp();
        // Page 1 of the pager holds DownloadedFragment.
        find(main, BookCaseFragment.class).mViewPager.setCurrentItem(1);
        idle();
        RecyclerView list = find(main, DownloadedFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Nữ Đế Thiên Hạ"), names(list, 0));

        row(list, 0).performClick();
        assertOpened(main, StoryDetailAct.class, 5);

        header(main).onClickRight();
        row(list, 0).findViewById(R.id.btRemove).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, mDb.getStoriesDownloaded().size());
        // Deleting removes the story's folder and its contents as well as the database row.
        assertFalse(folder.exists());
    }

    @Test
    public void notificationOpensItsStoryAndStaysRead() throws Exception {
        MainActivity main = openApp();
        // This device follows story 1 on the server, which then gets a new chapter.
        ApplicationTVV.getInstance().getEngine()
                .apiSendStoryFollow(DeviceUtil.getImei(main), new ArrayList<>(Arrays.asList("1"))).execute();
        TestApplicationTVV.getServer().addChapter(1, "Hồi cung", "Nàng trở về hoàng cung.");

        // The left header button opens the notification lists. findAll returns them in
        // fragment-manager order; the tests treat the first as the chapter notices and the second
        // as comments.
        header(main).onClickLeft();
        idle();
        List<NotifyFragment> tabs = findAll(main.getSupportFragmentManager(), NotifyFragment.class, new ArrayList<>());
        RecyclerView list = tabs.get(0).getView().findViewById(R.id.recyclerView);
        // The list's pull header is row 0 and its load-more footer the last row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
        TextView content = row(list, 1).findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("Hồi cung"));
        // The new notice has not been opened yet, so it carries the unread background colour.
        assertEquals(ContextCompat.getColor(main, R.color.bg_item_notify_unread), background(row(list, 1)));
        // The comments tab has none and says so.
        assertTrue(waitFor(() -> tabs.get(1).getView().findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE));

        // A tap opens the story and, once the server has it read, takes one off the stored badge.
        int badge = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_BAGDE", 0);
        row(list, 1).performClick();
        assertOpened(main, StoryDetailAct.class, 1);
        // The stored KEY_BAGDE count must drop by exactly one from the value read before the tap.
        assertTrue(waitFor(() -> SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_BAGDE", 0) == badge - 1));

        // Another chapter comes; loaded again from the server, the first notice is still read.
        TestApplicationTVV.getServer().addChapter(1, "Đêm trăng", "Trăng sáng trên hồ sen.");
        // onRefresh loads the first page again from the server.
        tabs.get(0).onRefresh();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
        // The new notice sits at row 1 and is unread. The first notice, now at row 2, has the
        // white read background, so its read state came back from the server.
        assertEquals(ContextCompat.getColor(main, R.color.bg_item_notify_unread), background(row(list, 1)));
        assertEquals(ContextCompat.getColor(main, R.color.white), background(row(list, 2)));

        // The next page fails on the server: the footer stops loading and the rows stay.
        View loading = ((ViewGroup) row(list, 3)).getChildAt(0);
        // The next get_notification request is answered with HTTP 500.
        TestApplicationTVV.getServer().failNext("get_notification", 500);
        // An idle scroll state with the footer on screen starts loading the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The footer's progress view shows at once, before the failed reply arrives.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(waitFor(() -> loading.getVisibility() == View.GONE));
        // The failed page neither adds rows nor removes any.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void headerSearchOpensTheSearchScreen() throws Exception {
        MainActivity main = openApp();
        // onClickRight2 is the header's search button.
        header(main).onClickRight2();
        assertEquals(SearchStoryAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sets exactly one list flag chosen by the given word; a word other than the three known ones
     * sets none.
     */
    private static Story story(int id, String name, String flag) {
        Story s = new Story(id, name);
        if (flag.equals("follow")) s.setFollow(1);
        if (flag.equals("recent")) s.setRecent(1);
        if (flag.equals("downloaded")) s.setDownloaded(1);
        return s;
    }

    /**
     * Asks the server, through the app's engine, which story ids this device follows. Any
     * exception becomes an AssertionError so the waitFor predicate can stay a plain
     * BooleanSupplier.
     */
    private List<Integer> serverFollows() {
        try {
            String imei = DeviceUtil.getImei(ApplicationTVV.getInstance());
            List<Story> list = ApplicationTVV.getInstance().getEngine()
                    .getStoryFollow(com.book.ngontinh.tangthuvien.networks.ApiManager.getFollow(imei, "")).execute().body().getListStories();
            return ids(list);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<Integer> ids(List<Story> stories) {
        List<Integer> ids = new ArrayList<>();
        for (Story s : stories) ids.add(s.getId());
        return ids;
    }

    /**
     * Consumes the next started activity from the shadow, so each call checks the start that
     * followed the previous one.
     */
    private static void assertOpened(MainActivity main, Class<?> screen, int storyId) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(storyId, ((Story) ApplicationTVV.getInstance().getData("STORY")).getId());
    }

    /** The header's buttons, as its (debounced) click listeners call them. */
    private static BookCaseFragment header(MainActivity main) {
        return find(main, BookCaseFragment.class);
    }

    private static int background(View row) {
        // Expects the row background to be a plain ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private static View row(RecyclerView list, int position) {
        // Runs the looper first so pending adapter changes are laid out.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the dereference then throws.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the tvName text of every item from position first to the end of the adapter.
     */
    private static List<String> names(RecyclerView list, int first) {
        idle();
        List<String> names = new ArrayList<>();
        for (int i = first; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        // Returns the first match in depth-first order, and throws IndexOutOfBoundsException when
        // there is none.
        return findAll(main.getSupportFragmentManager(), type, new ArrayList<>()).get(0);
    }

    /**
     * Visits each fragment and then its child manager, depth first, appending matches to found in
     * visit order, so fragments nested inside pagers are reached.
     */
    private static <T extends Fragment> List<T> findAll(FragmentManager fm, Class<T> type, List<T> found) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) found.add(type.cast(f));
            findAll(f.getChildFragmentManager(), type, found);
        }
        return found;
    }

    /** The intent SplashAct opens the main screen with, once the device is registered. */
    private static Intent mainIntent() throws InterruptedException {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it saw. The splash screen starts the
        // main screen only after its own work finishes, so this is polled.
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        return next[0];
    }

    private static MainActivity openApp() throws InterruptedException {
        // visible() attaches the window so the lists lay out and their rows can be found.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().visible().get();
        idle();
        // A guest is shown the login screen over the tabs.
        assertEquals(LoginAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return main;
    }

    private static void idle() {
        // Advances the looper clock by 50 ms, so delayed tasks such as debounced clicks run, not
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until done holds, for at most about ten seconds. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each of 50 ms looper time and 20 ms real sleep. That is 25 s of
        // looper time and about 10 s of real time, and the sleep gives background threads time to
        // deliver.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
