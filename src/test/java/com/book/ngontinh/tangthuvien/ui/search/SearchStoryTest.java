/*
 * Checks the story search screen against the stub server. Each test opens SearchStoryAct as the
 * main screen's search launcher does, takes the fragment's search view and result list into
 * fields, and waits for the offline story list to load. Queries are then typed into the search
 * view and the results counted, covering name and author modes, accent-free matching, an empty
 * query and no match. Two tests change the environment first: an empty offline file with the
 * server stopped, and a device with no network, where the kept list must still answer queries.
 */
package com.book.ngontinh.tangthuvien.ui.search;

import static com.book.ngontinh.tangthuvien.ui.librarys.LibraryTabTest.count;
import static com.book.ngontinh.tangthuvien.ui.librarys.LibraryTabTest.name;
import static com.book.ngontinh.tangthuvien.ui.librarys.LibraryTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.stubserver.StubServer;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Story search: SearchStoryAct downloads the server's story list, unzips it, and matches names or
 * authors without accents.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchStoryTest {

    /**
     * The screen, search box and result list are set by startSearch and used by every test
     * afterwards.
     */
    private SearchStoryAct mAct;
    private SearchView mSearchView;
    private RecyclerView mResults;

    /** Opens the search screen as the search button does, once its offline list has loaded. */
    private void openSearch() throws InterruptedException {
        SearchStoryFrag search = startSearch();
        // The empty layout hides once the offline list has loaded, so this wait marks the screen
        // as ready for queries.
        waitFor(() -> !search.getView().findViewById(R.id.empty_layout).isShown());
    }

    /** Opens the search screen as the search button does; returns it while it loads. */
    private SearchStoryFrag startSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchStoryAct.launch(main);
        Intent intent;
        // The main activity can start other activities first, so started intents are taken in turn
        // until the one for SearchStoryAct is found.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(SearchStoryAct.class.getName()));
        mAct = Robolectric.buildActivity(SearchStoryAct.class, intent).setup().visible().get();
        // The search fragment is the one in the activity's container.
        SearchStoryFrag search = (SearchStoryFrag) mAct.getSupportFragmentManager().findFragmentById(R.id.container);
        mSearchView = search.getView().findViewById(R.id.searchView);
        mResults = search.getView().findViewById(R.id.recyclerView);
        return search;
    }

    @Test
    public void searchByNameOpensTheStory() throws Exception {
        openSearch();

        // Submitting the query runs the same name match as typing it.
        mSearchView.setQuery("Hoa Đào", true);
        assertEquals(1, count(mResults));
        assertEquals("Hoa Đào Nở Muộn", name(mResults, 0));

        mResults.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a result starts the story screen and puts the chosen story into the
        // application's data under "STORY".
        assertEquals(StoryDetailAct.class.getName(), shadowOf(mAct).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((Story) ApplicationTVV.getInstance().getData("STORY")).getId());
    }

    @Test
    public void matchesWithoutAccentsByNameOrAuthor() throws Exception {
        openSearch();

        // The unaccented query matches the accented name.
        mSearchView.setQuery("trong sinh", false);
        assertEquals(1, count(mResults));
        assertEquals("Trọng Sinh Làm Thiếp Thất", name(mResults, 0));

        mAct.findViewById(R.id.btAuthor).performClick();
        // Lets ButterKnife's click debouncing re-arm, as the next frame would.
        shadowOf(Looper.getMainLooper()).idle();
        mSearchView.setQuery("MỘC MIÊN", false);
        // In author mode the upper-case query matches two stories by that author.
        assertEquals(2, count(mResults));
        mSearchView.setQuery("trong sinh", false);
        // The name query that matched before now finds nothing, as only authors are searched.
        assertEquals(0, count(mResults));
    }

    @Test
    public void emptyLocalListAndFailedDownloadShowTheErrorWhoseTapLoads() throws Exception {
        // An interrupted unzip can leave the offline list empty.
        Files.write(new File(ApplicationTVV.getInstance().getFilesDir(), "stories_ngontinh.json").toPath(), new byte[0]);
        StubServer server = TestApplicationTVV.getServer();
        // The port is kept so a new server can take the same address after this one stops.
        int port = server.getPort();
        server.stop();
        SearchStoryFrag search = startSearch();
        View error = search.getView().findViewById(R.id.tv_net_error);
        // With the server stopped the download fails, and the error view is shown.
        waitFor(error::isShown);

        StubServer again = StubServer.start(port);
        try {
            // Tapping the error retries the download, which now reaches the restarted server.
            error.performClick();
            waitFor(() -> !search.getView().findViewById(R.id.empty_layout).isShown());
            mSearchView.setQuery("Hoa Đào", true);
            assertEquals(1, count(mResults));
        } finally {
            // The restarted server is stopped even if an assertion fails.
            again.stop();
        }
    }

    @Test
    public void emptyQueryListsEveryStoryAndNoMatchNone() throws Exception {
        openSearch();

        mSearchView.setQuery("Kim Dung", true);
        assertEquals(0, count(mResults));
        mSearchView.setQuery("", false);
        // An empty query lists the stub server's five stories.
        assertEquals(5, count(mResults));
    }

    @Test
    public void offlineWifiOnlyTabletSearchesItsKeptListAndSaysSo() throws Exception {
        openSearch();
        // A tablet without a cellular radio, its wifi off.
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationTVV.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No cellular network info, and wifi reported as disconnected, makes the device look
        // offline.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        // The search is reopened after the network change, so the screen checks connectivity
        // again.
        openSearch();

        // Offline, the screen shows the no-internet toast but still answers queries from the list
        // it kept.
        assertEquals("Không có internet", ShadowToast.getTextOfLatestToast());
        mSearchView.setQuery("Hoa Đào", true);
        assertEquals("Hoa Đào Nở Muộn", name(mResults, 0));
    }
}
