/*
 * Robolectric tests of StoryDetailAct. StoryScreens.open fetches a story from the stub server,
 * puts it under "STORY" in the application's data and builds the screen. Other tests put their own
 * story there to control what the screen gets. The tests check the text shown, which screen each
 * button starts with and without a signed-in user, the follow flag in the local database against
 * the server's list, the error view, and the delayed legal notice that must not outlive the
 * screen.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.guestSession;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.open;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.signIn;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.component.dialog.ReportDialog;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.VersionModel;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.read.ReadAct;
import com.book.ngontinh.tangthuvien.ui.read.ReadScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.Reference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Story detail: what it shows, reading, downloading, liking and following. */
@RunWith(RobolectricTestRunner.class)
public class StoryDetailActTest {

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(StoryDetailAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoryAndItsAuthorsOthersAndReadOpensTheReader() throws Exception {
        StoryDetailAct act = open(1);
        RecyclerView others = act.findViewById(R.id.recycleAuthor);
        // The author's other stories load in a separate call, so the test waits for the list to
        // fill.
        waitUntil(() -> others.getAdapter().getItemCount() > 0);

        assertEquals("Hoa Đào Nở Muộn", text(act, R.id.tvName));
        assertEquals("Tác giả: Mộc Miên", text(act, R.id.tvAuthor));
        assertEquals("Trạng thái: Hoàn thành", text(act, R.id.tvStatus));
        assertEquals("3 chương", text(act, R.id.tvNo));
        // The author's other story of the seed.
        assertEquals(1, others.getAdapter().getItemCount());

        act.findViewById(R.id.btRead).performClick();
        Intent read = shadowOf(act).getNextStartedActivity();
        assertEquals(ReadAct.class.getName(), read.getComponent().getClassName());
        // The default of 0 would fail here, so the reader must get story 1 as STORY_ID.
        assertEquals(1, read.getIntExtra("STORY_ID", 0));
    }

    @Test
    public void likeAndDownloadAskForSignInThenRun() throws Exception {
        StoryDetailAct act = open(1);
        waitUntil(() -> text(act, R.id.tvName).length() > 0);
        // Before sign-in, both like and download start LoginAct and do nothing else.
        act.findViewById(R.id.btLike).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.findViewById(R.id.btDownLoad).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        signIn();
        act.findViewById(R.id.btLike).performClick();
        // After sign-in the like reaches the server, and the count shows "1" once it answers.
        waitUntil(() -> text(act, R.id.tvLike).equals("1"));

        // On mobile data the download is confirmed first.
        act.findViewById(R.id.btDownLoad).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the start posted by the confirm click before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followThenUnfollowIsKeptLocallyAndSentToTheServer() throws Exception {
        // followed(token) queries the server with the same device and token that this session
        // stored.
        String token = guestSession();
        StoryDetailAct act = open(1);
        DatabaseHandler db = new DatabaseHandler(act);

        act.findViewById(R.id.btNoti).performClick();
        // The local flag is set by the click itself; the server's list is checked by waiting.
        assertEquals(1, db.getStory(1).getFollow());
        waitUntil(() -> followed(token).size() == 1);
        assertEquals(1, followed(token).get(0).getId());

        // Following also bookmarks, and the list sent holds bookmarked stories too: the story
        // leaves the server's list once it is neither.
        act.findViewById(R.id.btBookmark).performClick();
        // A second tap on follow unfollows; the bookmark tapped before it is needed for the story
        // to leave the server's list.
        act.findViewById(R.id.btNoti).performClick();
        assertEquals(0, db.getStory(1).getFollow());
        waitUntil(() -> followed(token).isEmpty());
    }

    @Test
    public void aStoryWithoutItsNewestChapterCanBeReportedOffline() throws Exception {
        signIn();
        // Offline, the screen keeps the story as the bookcase hands it over, without its newest
        // chapter.
        TestApplicationTVV.getServer().stop();
        // A story with only an id and a name, with no chapter data.
        Story kept = new Story(1, "Hoa Đào Nở Muộn");
        // Handed over before the screen is built, as open() does.
        ApplicationTVV.getInstance().setData("STORY", kept);
        StoryDetailAct act = Robolectric.buildActivity(StoryDetailAct.class).setup().get();
        // With the server stopped, the screen ends on its empty view.
        waitUntil(() -> act.findViewById(R.id.rl_empty_container).getVisibility() == View.VISIBLE);

        act.findViewById(R.id.btReport).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusalWithoutAMessageEndsTheLoadingWithTheErrorView() throws Exception {
        Story story = ReadScreens.story(1);
        ApplicationTVV.getInstance().setData("STORY", story);
        // The author-list call answers HTTP 200 with code 0 and an empty message.
        TestApplicationTVV.getServer().failNext("get_list_story_author", 200, 0, "");
        StoryDetailAct act = Robolectric.buildActivity(StoryDetailAct.class).setup().get();

        waitUntil(() -> act.findViewById(R.id.rl_empty_container).getVisibility() == View.VISIBLE);
        // The spinner is hidden when the error view shows.
        assertEquals(View.GONE, act.findViewById(R.id.empty_loading).getVisibility());
    }

    @Test
    public void aStoryWithALegalNoticeShowsItOnlyWhileTheScreenIsOpen() throws Exception {
        // A version whose bq list holds story id 1 is placed under KEY_VERSION, so story 1 gets
        // the notice.
        VersionModel version = new VersionModel();
        version.setBq(Collections.singletonList(1));
        ApplicationTVV.getInstance().setData(Constants.KEY_VERSION, version);

        // The notice comes 500 ms after opening.
        open(1);
        // One second of looper time covers the 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString().contains("pháp lý"));
        notice.dismiss();

        // Left within those 500 ms, the screen shows nothing.
        Story story = ReadScreens.story(1);
        ApplicationTVV.getInstance().setData("STORY", story);
        // The screen is destroyed before the looper clock moves at all, so the delayed notice
        // comes after it is gone.
        ActivityController<StoryDetailAct> left = Robolectric.buildActivity(StoryDetailAct.class).setup();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The latest dialog is the one dismissed above, or any later one, and it must not be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The app keeps these weakly: held here until the screens have read them.
        Reference.reachabilityFence(version);
        Reference.reachabilityFence(story);
    }

    /** The device's followed stories as the server keeps them. */
    private static List<Story> followed(String token) {
        try {
            // "imei-test" matches the device that guestSession stored.
            List<Story> list = ApplicationTVV.getInstance().getEngine()
                    .getStoryFollow(ApiManager.getFollow("imei-test", token)).execute().body().getListStories();
            // A null list becomes empty, so size() and isEmpty() in the waits work.
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            // Network errors become AssertionError, which fails the test even from inside a
            // waitUntil lambda.
            throw new AssertionError(e);
        }
    }
}
