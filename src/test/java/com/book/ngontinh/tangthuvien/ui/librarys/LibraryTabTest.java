/*
 * Tests the library tab of MainActivity against the test server's seeded stories. It covers the
 * home screen's banner and five groups, refresh, the network-error retry, paging in the see-all,
 * filter and ranking lists, the categories, the filter form, suggestions and news. openLibrary
 * stores the activity in mMain and the tab container in mLibrary. top() then reads whatever screen
 * the container shows, so screens opened by buttons or by switchScreenOnContainer are reached the
 * same way. Loading is asynchronous, so checks poll with waitFor, which sleeps and advances the
 * main looper's clock. Stories added through the server's addStory change what the next load
 * returns.
 */
package com.book.ngontinh.tangthuvien.ui.librarys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.adapters.StoryRecyclerAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.stubserver.StubServer;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.librarys.all.SeeAllFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.categories.AdvanceAdapter;
import com.book.ngontinh.tangthuvien.ui.librarys.categories.AdvanceFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.filter.AdvanceFilterFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.filter.StoriesFilterFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.news.NewsFrag;
import com.book.ngontinh.tangthuvien.ui.librarys.suggest.SuggestFragment;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.widgets.FragmentTabHost;
import com.google.android.material.tabs.TabLayout;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The library tab against the content server's seed: the home and what its buttons and groups
 * open, as a user reaches them from the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {

    /**
     * Set by openLibrary; later steps use it for the tab host and for started intents.
     */
    private MainActivity mMain;
    /**
     * The library tab container; top() reads its child fragment manager.
     */
    private BaseFragmentTabContainer mLibrary;

    /** Runs the main looper, letting time pass, until done holds (or fails after about 15 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms real sleep plus 50 ms of looper time. The sleep gives
        // responses from other threads time to arrive, and idleFor runs posted and delayed
        // main-thread work.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }

    public static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so waitFor can poll it before it is set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The name shown on a row of a story list. */
    public static String name(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout, and the row's holder exists only once the
        // looper has run it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    /** Opens the app on the library tab; returns its first screen. */
    private LibraryFragment openLibrary() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FragmentTabHost tabHost = mMain.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTabByTag(MainActivity.TAB_LIBRARY);
        shadowOf(Looper.getMainLooper()).idle();
        mLibrary = (BaseFragmentTabContainer) mMain.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_LIBRARY);
        return (LibraryFragment) top();
    }

    /** The screen on top of the library tab. */
    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        // Found by the container id, so it returns the screen switched in last rather than one
        // fixed screen.
        return mLibrary.getChildFragmentManager().findFragmentById(R.id.container);
    }

    private static RecyclerView group(LibraryFragment home, int groupId) {
        // Each group has its own recyclerView, so the search starts from the group's view and not
        // from the whole screen.
        return home.getView().findViewById(groupId).findViewById(R.id.recyclerView);
    }

    private LibraryFragment openLoadedLibrary() throws InterruptedException {
        LibraryFragment home = openLibrary();
        // Five stories in the new group mark the seeded home as loaded.
        waitFor(() -> count(group(home, R.id.group_new)) == 5);
        return home;
    }

    @Test
    public void homeShowsBannerAndFiveGroupsAndRefreshReloads() throws Exception {
        LibraryFragment home = openLoadedLibrary();

        assertEquals("Nữ Đế Thiên Hạ", name(group(home, R.id.group_new), 0));
        assertEquals(5, count(group(home, R.id.group_hot_month)));
        assertEquals(2, count(group(home, R.id.group_finish)));
        assertEquals("Hoa Đào Nở Muộn", name(group(home, R.id.group_finish), 0));
        assertEquals(3, count(group(home, R.id.group_start)));
        assertEquals(5, count(group(home, R.id.group_nominated)));
        ViewPager banner = home.getView().findViewById(R.id.view_pager);
        waitFor(() -> banner.getAdapter().getCount() == 1);

        TestApplicationTVV.getServer().addStory("Trăng Sáng Đầu Non", "Lục Trà", 55, 0);
        // Calls onRefresh directly. The added story lifts the new group from 5 to 6 and tops it,
        // and it lifts the start group from 3 to 4.
        home.onRefresh();
        waitFor(() -> count(group(home, R.id.group_new)) == 6);
        assertEquals("Trăng Sáng Đầu Non", name(group(home, R.id.group_new), 0));
        assertEquals(4, count(group(home, R.id.group_start)));
    }

    @Test
    public void networkFailureShowsErrorThenRetryLoads() throws Exception {
        StubServer server = TestApplicationTVV.getServer();
        // The port is kept so the second server listens where the app already sends its requests.
        int port = server.getPort();
        server.stop();
        LibraryFragment home = openLibrary();
        View error = home.getView().findViewById(R.id.tv_net_error);
        // With the server stopped the load fails, and the error view is polled until it is shown.
        waitFor(error::isShown);

        StubServer again = StubServer.start(port);
        try {
            // Tapping the error view retries the load, which the restarted server now answers.
            error.performClick();
            waitFor(() -> count(group(home, R.id.group_new)) == 5);
            assertFalse(home.getView().findViewById(R.id.empty_layout).isShown());
        } finally {
            // Stopped in finally so a failed check does not leave this server running.
            again.stop();
        }
    }

    @Test
    public void seeAllPagesToTheLastPageAndSwitchesToList() throws Exception {
        // 22 added stories plus the 5 seeded ones in that list give 27, the total the paging
        // reaches below.
        for (int i = 1; i <= 22; i++) {
            TestApplicationTVV.getServer().addStory("Truyện thứ " + i, "Tô Vân", 53, 0);
        }
        LibraryFragment home = openLibrary();
        waitFor(() -> count(group(home, R.id.group_new)) == 10);
        home.getView().findViewById(R.id.group_new).findViewById(R.id.btn_see_all).performClick();

        SeeAllFragment seeAll = (SeeAllFragment) top();
        assertEquals("Truyện mới", ((TextView) seeAll.getView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = seeAll.getView().findViewById(R.id.recyclerView);
        // The first page holds 20 rows and starts in a grid.
        waitFor(() -> count(list) == 20);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        String first = name(list, 0);

        // The first page was full, so reaching its end asks for the next; that one is the last.
        list.scrollToPosition(19);
        // 20 plus the 7 left is 27. Row 26 must be a story and not the loading row, which shows
        // that the second page was delivered.
        waitFor(() -> count(list) == 27 && !((StoryRecyclerAdapter) list.getAdapter()).isLoadingView(26));
        list.scrollToPosition(26);
        waitFor(() -> list.findViewHolderForAdapterPosition(26) != null);
        Thread.sleep(200);
        // After a second of looper time at the end of the short page the count is still 27, so no
        // further rows are added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(27, count(list));
        // Position 25 is the second-to-last row, a seeded story.
        assertEquals("Hoa Đào Nở Muộn", name(list, 25));

        // Shown again after another tab, the list loads its first page and pages on.
        scrollToTop(list);
        FragmentTabHost tabHost = mMain.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTabByTag(MainActivity.TAB_BOOK_CASE);
        shadowOf(Looper.getMainLooper()).idle();
        tabHost.setCurrentTabByTag(MainActivity.TAB_LIBRARY);
        // Back on the library tab, the list again holds its first page of 20, starting with the
        // same story.
        waitFor(() -> count(list) == 20);
        assertEquals(first, name(list, 0));
        scrollToEnd(list);
        waitFor(() -> count(list) == 27 && !((StoryRecyclerAdapter) list.getAdapter()).isLoadingView(26));

        // btn_right switches the grid to a linear list, whose rows show the author as "Tác giả: "
        // plus the name.
        seeAll.getView().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Tác giả: Tô Vân",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAuthor)).getText().toString());
    }

    private static void scrollToTop(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
    }

    /** Scrolls a paged list to its last row and lets a page it asks for come. */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // last is fixed before scrolling; a page that arrives afterwards grows the list past it.
        int last = count(list) - 1;
        list.scrollToPosition(last);
        waitFor(() -> list.findViewHolderForAdapterPosition(last) != null);
        // The real sleep gives time for a page request the scroll set off; idleFor then runs the
        // looper's pending work.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Pages a list of 40 stories to its end: the third page of 20 comes empty. */
    private static void pageToTheEnd(RecyclerView list) throws InterruptedException {
        waitFor(() -> count(list) == 20);
        scrollToEnd(list);
        waitFor(() -> count(list) == 40 && !((StoryRecyclerAdapter) list.getAdapter()).isLoadingView(39));
        // The second scroll to the end asks for the third page. The count must stay at 40 and the
        // last row must not be the loading row.
        scrollToEnd(list);
        waitFor(() -> count(list) == 40 && !((StoryRecyclerAdapter) list.getAdapter()).isLoadingView(39));
    }

    @Test
    public void pagedListsDropTheLoadingRowOnAnEmptyPage() throws Exception {
        // 35 added stories plus the 5 seeded ones give the 40 that pageToTheEnd expects, two full
        // pages of 20.
        for (int i = 1; i <= 35; i++) {
            TestApplicationTVV.getServer().addStory("Truyện thứ " + i, "Tô Vân", 53, 0);
        }
        LibraryFragment home = openLibrary();
        waitFor(() -> count(group(home, R.id.group_new)) == 10);
        home.getView().findViewById(R.id.group_new).findViewById(R.id.btn_see_all).performClick();
        pageToTheEnd(top().getView().findViewById(R.id.recyclerView));

        // The filter results screen is switched in directly with fixed arguments, without going
        // through the form.
        mLibrary.switchScreenOnContainer(StoriesFilterFragment.newInstance(new ArrayList<>(), 0, 0, 3, 5, 0));
        pageToTheEnd(top().getView().findViewById(R.id.recyclerView));

        mLibrary.switchScreenOnContainer(AdvanceFragment.newInstance(AdvanceAdapter.TYPE_RANK));
        // The rank screen keeps one list per pager page; page 0 must page the same way.
        pageToTheEnd(pagerList((AdvanceFragment) top(), 0));
    }

    @Test
    public void rankPageServerErrorDropsTheLoadingRowAndScrollingLoadsIt() throws Exception {
        // 20 added stories plus 5 seeded give 25: a first page of 20 and a second of 5.
        for (int i = 1; i <= 20; i++) {
            TestApplicationTVV.getServer().addStory("Truyện thứ " + i, "Tô Vân", 53, 0);
        }
        LibraryFragment home = openLibrary();
        waitFor(() -> count(group(home, R.id.group_new)) == 10);
        home.getView().findViewById(R.id.btn_rank).performClick();
        AdvanceFragment ranks = (AdvanceFragment) top();
        RecyclerView list = pagerList(ranks, 0);
        waitFor(() -> count(list) == 20);
        String first = name(list, 0);

        // The next get_list_story call answers 500, so the page request at the end of the list
        // fails.
        TestApplicationTVV.getServer().failNext("get_list_story", 500);
        scrollToEnd(list);
        // After the failure the count stays 20 and row 19 is a story, so the loading row has been
        // removed.
        waitFor(() -> count(list) == 20 && !((StoryRecyclerAdapter) list.getAdapter()).isLoadingView(19));

        // Scrolling back to the end asks for the page again.
        scrollToTop(list);
        scrollToEnd(list);
        waitFor(() -> count(list) == 25 && !((StoryRecyclerAdapter) list.getAdapter()).isLoadingView(24));

        // Shown again after two tabs away, the tab loads its first page and pages on.
        ViewPager pager = ranks.getView().findViewById(R.id.view_pager);
        scrollToTop(list);
        // setCurrentItem with false moves without animation, two pages away and then back.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        // Back on page 0 the list again holds its first page of 20 with the same first story, and
        // paging to the end brings it to 25.
        waitFor(() -> count(list) == 20);
        assertEquals(first, name(list, 0));
        scrollToEnd(list);
        waitFor(() -> count(list) == 25 && !((StoryRecyclerAdapter) list.getAdapter()).isLoadingView(24));
    }

    @Test
    public void categoriesShowEachCategorysStories() throws Exception {
        LibraryFragment home = openLoadedLibrary();
        home.getView().findViewById(R.id.btn_category).performClick();

        AdvanceFragment categories = (AdvanceFragment) top();
        TabLayout tabs = categories.getView().findViewById(R.id.tabs);
        // Twelve category tabs, with "Cổ Đại" first.
        assertEquals(12, tabs.getTabCount());
        assertEquals("Cổ Đại", tabs.getTabAt(0).getText().toString());
        ViewPager pager = categories.getView().findViewById(R.id.view_pager);
        RecyclerView first = pagerList(categories, 0);
        // Each category page lists only its own stories: one seeded story in the first page and
        // one in the fifth.
        waitFor(() -> count(first) == 1);
        assertEquals("Hoa Đào Nở Muộn", name(first, 0));

        // Selecting page 4 makes the pager create that page's fragment, which pagerList then
        // finds.
        pager.setCurrentItem(4);
        RecyclerView modern = pagerList(categories, 4);
        waitFor(() -> count(modern) == 1);
        assertEquals("Gió Thu Phố Cũ", name(modern, 0));
    }

    private static RecyclerView pagerList(AdvanceFragment categories, int position) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : categories.getChildFragmentManager().getFragments()) {
            // Pages are matched on their KEY_POSITION argument; if no page has it yet, an
            // AssertionError is thrown.
            if (page.getArguments().getInt("KEY_POSITION") == position) {
                return page.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("No page " + position);
    }

    /** Ticks the box of a filter group whose text is label. */
    private static void choose(View filterGroup, String label) {
        ViewGroup flow = filterGroup.findViewById(R.id.flow_view);
        // Choices are made by tapping the boxes, so the group's own click handling applies, such
        // as keeping a single choice.
        for (int i = 0; i < flow.getChildCount(); i++) {
            CheckBox box = (CheckBox) flow.getChildAt(i);
            if (box.getText().toString().equals(label)) {
                // Only the first box with a matching label is tapped.
                box.performClick();
                return;
            }
        }
        throw new AssertionError("No choice " + label);
    }

    @Test
    public void filterSendsTheChoicesAndShowsTheirStories() throws Exception {
        LibraryFragment home = openLoadedLibrary();
        // Added in category 61, which the Khác box below selects.
        TestApplicationTVV.getServer().addStory("Bến Đò Không Tên", "Lục Trà", 61, 1);
        home.getView().findViewById(R.id.btn_filter).performClick();
        View filter = ((AdvanceFilterFragment) top()).getView();

        choose(filter.findViewById(R.id.filter_category), "Cổ Đại");
        choose(filter.findViewById(R.id.filter_category), "Hiện Đại");
        // Khác is category 61 in the app's table.
        choose(filter.findViewById(R.id.filter_category), "Khác");
        choose(filter.findViewById(R.id.filter_status), "Đang ra");
        // A single-choice group keeps only the last choice.
        choose(filter.findViewById(R.id.filter_status), "Hoàn thành");
        filter.findViewById(R.id.btn_done).performClick();

        StoriesFilterFragment results = (StoriesFilterFragment) top();
        RecyclerView list = results.getView().findViewById(R.id.recyclerView);
        // Exactly two stories match the chosen categories and the status that was kept, and they
        // are listed in this order.
        waitFor(() -> count(list) == 2);
        assertEquals("Hoa Đào Nở Muộn", name(list, 0));
        assertEquals("Bến Đò Không Tên", name(list, 1));
    }

    @Test
    public void suggestionsListOtherStoriesForAStory() throws Exception {
        openLoadedLibrary();
        // Switched in directly with a title and 1; four suggestions come back.
        mLibrary.switchScreenOnContainer(SuggestFragment.newInstance("Có thể bạn sẽ thích", 1));

        SuggestFragment suggest = (SuggestFragment) top();
        RecyclerView list = suggest.getView().findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 4);
        assertEquals("Trọng Sinh Làm Thiếp Thất", name(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts StoryDetailAct and stores the tapped story under the app data key
        // "STORY", here the story with id 3.
        Intent detail = shadowOf(mMain).getNextStartedActivity();
        assertEquals(StoryDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, ((Story) ApplicationTVV.getInstance().getData("STORY")).getId());

        // A refresh replaces the list with the server's new answer.
        TestApplicationTVV.getServer().addStory("Trăng Sáng Đầu Non", "Lục Trà", 55, 0);
        suggest.onRefresh();
        // The added story brings the list from 4 to 5.
        waitFor(() -> count(list) == 5);
    }

    @Test
    public void newsListsItemsAndOpensTheirLink() throws Exception {
        LibraryFragment home = openLoadedLibrary();
        home.getView().findViewById(R.id.btn_news).performClick();

        NewsFrag news = (NewsFrag) top();
        assertEquals("Tin tức", ((TextView) news.getView().findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = news.getView().findViewById(R.id.rvNews);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ra mắt tính năng tải truyện đọc offline", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        // Each call removes one started intent, and the call returns null once none are left.
        while (shadowOf(mMain).getNextStartedActivity() != null) {
            // Drops what the app started before (the login screen).
        }
        row.performClick();
        Intent page = shadowOf(mMain).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), page.getComponent().getClassName());
        String link = TestApplicationTVV.getServer().getBaseUrl() + "/ttv/tin-tuc/2";
        // The link's extra key is not fixed here, so every extra is searched for the full URL.
        assertTrue(page.getExtras().keySet().stream().anyMatch(key -> link.equals(page.getExtras().get(key))));
    }
}
