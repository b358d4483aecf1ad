/*
 * Drives the story detail screen's comment and rating screens under Robolectric against the test
 * server, and checks each result both on screen and through a direct API call to the server. Each
 * test opens story 1 with open and calls signIn only where a post must succeed. It reaches
 * CommentFrag by tapping a detail button and looking the fragment up by tag. Posting answers
 * asynchronously, so every check that depends on the server polls with waitUntil instead of idling
 * the looper once. The helpers keep no state; each test builds its own activity.
 */
package com.book.ngontinh.tangthuvien.ui.comment;

import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.open;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.signIn;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.Comment;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Comments and ratings of a story: listing, posting, replying, liking, and what is refused. */
@RunWith(RobolectricTestRunner.class)
public class CommentFragTest {

    /** Opens the comments (type 0) or the ratings (type 1) of the story on the detail screen. */
    private static CommentFrag openComments(StoryDetailAct act, int button) throws Exception {
        act.findViewById(button).performClick();
        // The tap only posts the fragment transaction; idling the main looper commits it,
        // otherwise findFragmentByTag on the next line returns null.
        shadowOf(Looper.getMainLooper()).idle();
        CommentFrag frag = (CommentFrag) act.getSupportFragmentManager().findFragmentByTag("CommentFrag");
        // The first page is asked for after half a second; an empty list ends the loading view.
        waitUntil(() -> frag.getView().findViewById(R.id.empty_layout).getVisibility() == View.GONE);
        return frag;
    }

    private static void send(CommentFrag frag, String text) {
        ((EditText) frag.getView().findViewById(R.id.edComment)).setText(text);
        // It does not wait after the tap, so callers poll for the outcome themselves: item count,
        // button enabled again, or a toast.
        frag.getView().findViewById(R.id.btSend).performClick();
    }

    /** The row of the list's first comment (the refresh header is row 0), laid out. */
    private static View firstRow(CommentFrag frag) {
        RecyclerView rv = frag.getView().findViewById(R.id.recyclerview);
        // The list is measured and laid out by hand at 480 by 2000 so RecyclerView binds its rows,
        // and findViewHolderForAdapterPosition returns null without a layout pass. Doing it on
        // every call lets a poll see the row rebound with new data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(1).itemView;
    }

    /** The story's top-level comments of this type as the server lists them. */
    private static List<Comment> onServer(int type) throws Exception {
        // Reads the server through the app's engine, not the UI, with story "1", "0", the type as
        // a string and "2"; execute() runs the call synchronously on the test thread.
        return ApplicationTVV.getInstance().getEngine()
                .getComment(ApiManager.getComment("1", "0", "" + type, "2")).execute().body().getComments();
    }

    @Test
    public void postsACommentLikesItAndRepliesToIt() throws Exception {
        signIn();
        StoryDetailAct act = open(1);
        CommentFrag frag = openComments(act, R.id.btDiscuss);
        // The input footer is shown for comments; the ratings test checks that it is hidden there.
        assertEquals(View.VISIBLE, frag.getView().findViewById(R.id.rlFooter).getVisibility());

        // A quote and a line break are sent as part of the text.
        send(frag, "Truyện \"Mưa\" hay quá\nChờ chương mới");
        // One item in the adapter means the post was accepted and the list reloaded; the box is
        // expected empty by then.
        waitUntil(() -> frag.mAdapter.getItemCount() == 1);
        assertEquals("", ((EditText) frag.getView().findViewById(R.id.edComment)).getText().toString());
        // The stored text must match what was typed exactly, quote and newline included.
        assertEquals("Truyện \"Mưa\" hay quá\nChờ chương mới", onServer(0).get(0).getContent());

        firstRow(frag).findViewById(R.id.btLike).performClick();
        // The like count turns to "1" only once the server answers, so the row is laid out again
        // on each poll.
        waitUntil(() -> ((TextView) firstRow(frag).findViewById(R.id.tvLike)).getText().toString().equals("1"));

        firstRow(frag).findViewById(R.id.btReply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reply screen is a second CommentFrag, found under the tag "CommentFrag1" and not
        // "CommentFrag".
        CommentFrag reply = (CommentFrag) act.getSupportFragmentManager().findFragmentByTag("CommentFrag1");
        assertEquals(View.VISIBLE, reply.getView().findViewById(R.id.rlFooter).getVisibility());
        send(reply, "Đồng ý");
        waitUntil(() -> reply.mAdapter.getItemCount() == 1);
        // The reply is stored under the first top-level comment, not as a top-level comment of its
        // own.
        assertEquals("Đồng ý", onServer(0).get(0).getComments().get(0).getContent());
    }

    @Test
    public void refusesAnEmptyCommentAndShowsTheServersRefusal() throws Exception {
        // There is no signIn here, so the first send runs signed out.
        StoryDetailAct act = open(1);
        CommentFrag frag = openComments(act, R.id.btDiscuss);
        // Signed out, sending opens the login screen.
        send(frag, "Chào");
        // getNextStartedActivity removes the intent it returns, so later checks see only
        // activities started after this one.
        assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        signIn();
        send(frag, "");
        // Checked with no wait: an empty text leaves the send button enabled straight after the
        // tap.
        assertTrue(frag.getView().findViewById(R.id.btSend).isEnabled());
        send(frag, "   ");
        // Blank text does reach the server; the button is enabled again only after the answer is
        // handled, which is why this step polls.
        waitUntil(() -> frag.getView().findViewById(R.id.btSend).isEnabled());
        // The toast carries the refusal text from the server.
        assertEquals("Nội dung bình luận không được để trống", ShadowToast.getTextOfLatestToast());
        // Neither the empty nor the blank attempt left a comment on the server.
        assertTrue(onServer(0).isEmpty());
    }

    @Test
    public void ratingIsPostedFromTheDetailAndListedWithTheRatings() throws Exception {
        StoryDetailAct act = open(1);
        // Tapping the detail's rating bar opens a dialog; sending it signed out starts the login
        // screen instead of posting.
        act.findViewById(R.id.ratingBar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btSend).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        signIn();
        act.findViewById(R.id.ratingBar).performClick();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rbRating)).setRating(4);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etContent)).setText("Cảm động");
        ShadowDialog.getLatestDialog().findViewById(R.id.btSend).performClick();
        // The thank-you toast marks the rating as accepted.
        waitUntil(() -> "Cảm ơn đạo hữu đã đánh giá!".equals(ShadowToast.getTextOfLatestToast()));

        CommentFrag ratings = openComments(act, R.id.btComment);
        // The ratings list has no footer, so a rating can be posted only through the detail
        // dialog.
        assertEquals(View.GONE, ratings.getView().findViewById(R.id.rlFooter).getVisibility());
        assertEquals(1, ratings.mAdapter.getItemCount());
        // The star count chosen in the dialog, 4, is what the ratings list reports for the entry.
        assertEquals(4, ratings.mAdapter.getItem(0).getCountRate());
    }
}
