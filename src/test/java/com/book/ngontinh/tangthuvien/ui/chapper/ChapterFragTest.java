/*
 * Tests a story's chapter list on the detail screen, opened with the StoryScreens helpers.
 * openChapters taps the list button and returns the RecyclerView of the ChapterFrag that appears.
 * row lays a list out at a fixed size so that a view holder exists for the requested position. The
 * tests check the order of the full chapter section and that tapping a chapter or a search result
 * starts ReadAct with that chapter in the application's KEY_CURRENT_CHAPTER slot. A rejected token
 * must sign the user out and open login. Results from the search screen are handed back by hand
 * with receiveResult.
 */
package com.book.ngontinh.tangthuvien.ui.chapper;

import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.open;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.signIn;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.read.ReadAct;
import com.book.ngontinh.tangthuvien.ui.search.SearchChapterAct;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chapter list of a story, its search, and a stale session while loading it. */
@RunWith(RobolectricTestRunner.class)
public class ChapterFragTest {

    private static RecyclerView openChapters(StoryDetailAct act) throws Exception {
        // Tapping the button adds ChapterFrag, and the idle lets that transaction commit before
        // the tag lookup.
        act.findViewById(R.id.btListChap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View list = act.getSupportFragmentManager().findFragmentByTag("ChapterFrag").getView();
        return list.findViewById(R.id.recyclerView);
    }

    /** The title of the row at this position, laid out as the screen shows it. */
    private static View row(RecyclerView rv, int position) {
        // Measuring and laying out at 480 by 2000 pixels makes the RecyclerView bind rows down to
        // that height. Without it no holder exists, and itemView throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheChaptersNewestFirstAndOpensTheReaderAtOne() throws Exception {
        StoryDetailAct act = open(1);
        RecyclerView rv = openChapters(act);
        // Two section rows, chapters read before on this device, then the story's three chapters.
        waitUntil(() -> rv.getAdapter().getItemCount() >= 5);
        // The last three items are the story's chapters, so all is the first chapter row and all -
        // 1 is the TOÀN BỘ CHƯƠNG header. With five items, all is 2.
        int all = rv.getAdapter().getItemCount() - 3;
        assertEquals("TOÀN BỘ CHƯƠNG", ((TextView) row(rv, all - 1)).getText().toString());
        assertEquals("Chương 3 : Thánh chỉ tứ hôn", ((TextView) row(rv, all)).getText().toString());

        // Chapters run newest first, so all + 2 is Chương 1.
        row(rv, all + 2).performClick();
        Intent read = shadowOf(act).getNextStartedActivity();
        assertEquals(ReadAct.class.getName(), read.getComponent().getClassName());
        // The reader receives its chapter through the application's data slot, not through the
        // intent.
        assertEquals("Chương 1", ((Chapter) ApplicationTVV.getInstance().getData("KEY_CURRENT_CHAPTER")).getName());
    }

    @Test
    public void searchFindsAChapterByNumberAndOpensIt() throws Exception {
        StoryDetailAct act = open(1);
        RecyclerView rv = openChapters(act);
        waitUntil(() -> rv.getAdapter().getItemCount() >= 5);

        act.findViewById(R.id.viewSearch).performClick();
        Intent search = shadowOf(act).getNextStartedActivity();
        SearchChapterAct searchAct = Robolectric.buildActivity(SearchChapterAct.class, search).setup().get();
        ((SearchView) searchAct.findViewById(R.id.searchView)).setQuery("2", false);
        RecyclerView found = searchAct.findViewById(R.id.recyclerView);
        // The query 2 leaves exactly one matching chapter.
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0).performClick();
        // Tapping the result sets RESULT_OK on the search screen instead of opening the reader
        // there.
        assertEquals(Activity.RESULT_OK, shadowOf(searchAct).getResultCode());

        // Robolectric does not pass results between activities, so the search intent and its
        // result are delivered to act by hand.
        shadowOf(act).receiveResult(search, Activity.RESULT_OK, shadowOf(searchAct).getResultIntent());
        assertEquals(ReadAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Chương 2", ((Chapter) ApplicationTVV.getInstance().getData("KEY_CURRENT_CHAPTER")).getName());
    }

    @Test
    public void aStaleSessionSignsOutAndOpensLogin() throws Exception {
        User user = signIn();
        StoryDetailAct act = open(1);
        // The server no longer knows the token the app keeps.
        Constants.KEY_REMEMBER_TOKEN = user.getRememberToken() + "-old";
        // Loading the chapters sends the altered token, and the server rejects it.
        openChapters(act);
        // Sign-out is complete once KEY_USER reads back as null.
        waitUntil(() -> SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User()) == null);
        // Lets the queued start of LoginAct run before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Signing out also resets the user id to 0 and removes the stored token.
        assertEquals(0, Constants.KEY_USER_ID);
        assertNull(SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_TOKEN", null));
    }
}
