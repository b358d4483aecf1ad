/*
 * Robolectric tests of the Tường tab against the stub content server, driven as a user would: taps
 * on the tab's views, new screens built from the intents those taps queue, and waits for the
 * server's answers. openForum opens the tab, switches its pager to the forum by a touch on the
 * title strip and waits for the thread list. It also sets mTab, which openThread and the tests
 * then use to find started screens and the fragment on top. Server state is set up through the
 * app's own API client, by posting comments, and then checked the same way or through the stub
 * server's records.
 */
package com.book.ngontinh.tangthuvien.ui.wall;

import static com.book.ngontinh.tangthuvien.ui.general.TabScreens.click;
import static com.book.ngontinh.tangthuvien.ui.general.TabScreens.open;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.signIn;
import static com.book.ngontinh.tangthuvien.ui.general.TabScreens.text;
import static com.book.ngontinh.tangthuvien.ui.general.TabScreens.top;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.models.Comment;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.ui.wall.forum.ForumFragment;
import com.book.ngontinh.tangthuvien.ui.wall.forum.detail.DetailForumAct;
import com.book.ngontinh.tangthuvien.ui.wall.forum.new_thread.NewThreadFragment;
import com.book.ngontinh.tangthuvien.ui.wall.review.ReviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The Tường tab against the content server: reviews, the forum, its threads and a new thread,
 * as a user reaches them from the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WallTabTest {

    /**
     * Subject of the seeded thread; the forum list shows it at row 1.
     */
    private static final String SEED_SUBJECT = "Mọi người đang đọc truyện gì vậy?";

    /**
     * The tab container openForum or open() returns; openThread reads its activity's started
     * intents, and top(mTab) is the fragment on top.
     */
    private BaseFragmentTabContainer mTab;

    /**
     * Returns the first child fragment of the Wall fragment that is of the given type, or fails
     * the test if there is none.
     */
    private static <T extends Fragment> T page(WallFragment wall, Class<T> type) {
        for (Fragment f : wall.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Opens the Tường tab and taps the strip's second title, the forum; returns its thread list. */
    private RecyclerView openForum() throws Exception {
        mTab = open(MainActivity.TAB_WALL);
        WallFragment wall = (WallFragment) top(mTab);
        View strip = wall.getView().findViewById(R.id.nts_top);
        long now = SystemClock.uptimeMillis();
        // One ACTION_UP at 75% of the strip's width and y = 5. On a strip 400 px wide that is x =
        // 300, in the right half, where the second title sits.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, strip.getWidth() * 0.75f, 5, 0));
        // Runs the page change the touch posted before the pager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) wall.getView().findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(wall.getView().findViewById(R.id.btn_right).isShown());
        RecyclerView threads = page(wall, ForumFragment.class).getView().findViewById(R.id.recycler_view);
        // More than 2 rows must be present, because the tests read row 1 as the seed thread.
        waitUntil(() -> threads.getAdapter().getItemCount() > 2);
        return threads;
    }

    /** Taps the thread on row position of the forum; returns its screen, loaded. */
    private DetailForumAct openThread(RecyclerView threads, int position) throws Exception {
        click(threads.findViewHolderForAdapterPosition(position).itemView);
        Intent intent = shadowOf(mTab.getActivity()).getNextStartedActivity();
        // LoginAct starts queued on the activity are skipped until the thread's intent comes up;
        // if the queue runs out, the getComponent() call below throws.
        while (intent != null && LoginAct.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(mTab.getActivity()).getNextStartedActivity();
        }
        assertEquals(DetailForumAct.class.getName(), intent.getComponent().getClassName());
        DetailForumAct thread = Robolectric.buildActivity(DetailForumAct.class, intent).setup().get();
        // Posts load after the screen opens, so the test waits for at least one.
        waitUntil(() -> posts(thread).getAdapter().getItemCount() > 0);
        return thread;
    }

    private static RecyclerView posts(Activity thread) {
        return thread.findViewById(R.id.recycler_view);
    }

    private static int seedThreadId() throws Exception {
        // The id of the first thread on page 1 (20 per page), which the tests take as the seed
        // thread.
        return ApplicationTVV.getInstance().getEngine().getThreads(1, 20, 0).execute().body().getThreads().get(0).getId();
    }

    private static String snackbar(Activity activity) {
        // Idles first so a pending snackbar is shown; returns null when no snackbar text view is
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void threadShowsItsPostsTakesACommentAQuoteALikeAndAReport() throws Exception {
        User user = signIn();
        RecyclerView threads = openForum();
        assertEquals(SEED_SUBJECT, text(threads, 1, R.id.tv_title));
        // The seed thread has one reply.
        assertEquals("Trả lời: 1", text(threads, 1, R.id.tv_reply));

        DetailForumAct thread = openThread(threads, 1);
        assertEquals(SEED_SUBJECT, ((TextView) thread.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView posts = posts(thread);
        assertTrue(text(posts, 0, R.id.tv_content).startsWith("Mình vừa đọc xong Hoa Đào Nở Muộn"));

        ((EditText) thread.findViewById(R.id.edComment)).setText("Mình đang đọc Nữ Đế Thiên Hạ :smile:");
        click(thread.findViewById(R.id.btSend));
        waitUntil(() -> posts.getAdapter().getItemCount() == 2);
        assertEquals("Mình đang đọc Nữ Đế Thiên Hạ 😄", text(posts, 1, R.id.tv_content));
        assertEquals("Lan Anh", text(posts, 1, R.id.tv_user_name));

        // Wine on post 0 changes the label and count on the screen at once; the server's state is
        // then polled through the comment URL until count and status are both 1.
        click(posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_wine));
        assertEquals("Phạt rượu", text(posts, 0, R.id.btn_wine));
        assertEquals("Có 1 đạo hữu mời rượu", text(posts, 0, R.id.tv_count_wine));
        String url = ApiManager.getComment(String.valueOf(seedThreadId()), "0", "4", String.valueOf(user.getId()));
        waitUntil(() -> {
            try {
                Comment first = ApplicationTVV.getInstance().getEngine().getComment(url).execute().body().getComments().get(0);
                return first.getCountLike() == 1 && first.getStatusLike() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Taking the wine back fails on the server (an HTTP error, no body); the thread stays open.
        TestApplicationTVV.getServer().failNext("post_like_unlike", 500);
        click(posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_wine));
        // The failure shows up only in the LOGGER log, and the label goes back to "Mời rượu".
        waitUntil(() -> ShadowLog.getLogsForTag("LOGGER").stream().anyMatch(log -> log.msg.endsWith("Mời rượu fail")));
        assertEquals("Mời rượu", text(posts, 0, R.id.btn_wine));

        // Quote fills the box as "Trích <name>\n«««««<content> »»»»»\n", using the post's
        // displayed text.
        click(posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_quote));
        assertEquals("Trích Lan Anh\n«««««Mình đang đọc Nữ Đế Thiên Hạ 😄 »»»»»\n",
                ((EditText) thread.findViewById(R.id.edComment)).getText().toString());

        // The report dialog on post 0; its send ends with the thanks snackbar on the thread
        // screen.
        click(posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btReport));
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals("Báo cáo bình luận", ((TextView) report.findViewById(R.id.tvTitleReport)).getText().toString());
        ((EditText) report.findViewById(R.id.etContent)).setText("Nội dung quảng cáo");
        click(report.findViewById(R.id.btSend));
        waitUntil(() -> "Cảm ơn đạo hữu đã báo cáo, chúng tôi sẽ xem xét sớm nhất!".equals(snackbar(thread)));
    }

    @Test
    public void lastPageButtonShowsTheLastPostsAndNextStopsThere() throws Exception {
        User user = signIn();
        int threadId = seedThreadId();
        // 24 posts are added to the seed post, for 25 in all: page 1 shows 20, and the last page
        // shows 25 - 20 = 5, ending with "Bài số 24" at index 4.
        for (int i = 1; i <= 24; i++) {
            ApplicationTVV.getInstance().getEngine().postComment(ApiManager.postCommentV2("Bài số " + i, String.valueOf(threadId),
                    String.valueOf(user.getId()), "0", "4", "0", "hash")).execute();
        }
        DetailForumAct thread = openThread(openForum(), 1);
        RecyclerView posts = posts(thread);
        assertEquals(20, posts.getAdapter().getItemCount());
        View footer = thread.findViewById(R.id.action_footer);
        assertTrue(footer.isShown());

        click(footer.findViewById(R.id.btn_last));
        waitUntil(() -> posts.getAdapter().getItemCount() == 5);
        assertEquals("Bài số 24", text(posts, 4, R.id.tv_content));
        assertEquals("2", ((TextView) footer.findViewById(R.id.et_page)).getText().toString());

        // On the last page, Next leaves the page at "2" and the list at 5 posts.
        click(footer.findViewById(R.id.btn_next));
        assertEquals("2", ((TextView) footer.findViewById(R.id.et_page)).getText().toString());
        waitUntil(() -> posts.getAdapter().getItemCount() == 5);
    }

    @Test
    public void newThreadIsPostedToTheBoxAndShowsInTheForum() throws Exception {
        signIn();
        RecyclerView threads = openForum();
        WallFragment wall = (WallFragment) top(mTab);
        // Opens the new-thread form on top of the tab's stack.
        click(wall.getView().findViewById(R.id.btn_right));
        NewThreadFragment form = (NewThreadFragment) top(mTab);
        ((EditText) form.getView().findViewById(R.id.et_subject)).setText("Truyện ngôn tình hay nhất năm nay");
        ((EditText) form.getView().findViewById(R.id.et_content)).setText("Mọi người giới thiệu giúp mình vài bộ nhé");
        click(form.getView().findViewById(R.id.btn_save));

        // Saving pops the form, so the Wall fragment is on top again.
        waitUntil(() -> top(mTab) == wall);
        // The list is reloaded by calling onRefresh directly; 4 rows now, with the new thread at
        // row 2.
        page(wall, ForumFragment.class).onRefresh();
        waitUntil(() -> threads.getAdapter().getItemCount() == 4);
        assertEquals("Truyện ngôn tình hay nhất năm nay", text(threads, 2, R.id.tv_title));
        assertEquals("Lan Anh", text(threads, 2, R.id.tv_user_name));
    }

    @Test
    public void newThreadWithShortSubjectOrContentIsRefusedBeforeSending() throws Exception {
        signIn();
        RecyclerView threads = openForum();
        click(((WallFragment) top(mTab)).getView().findViewById(R.id.btn_right));
        NewThreadFragment form = (NewThreadFragment) top(mTab);
        // An empty subject is refused with the subject message.
        click(form.getView().findViewById(R.id.btn_save));
        assertEquals("Vui lòng nhập tiêu đề lớn hơn 10 ký tự", snackbar(form.getActivity()));

        ((EditText) form.getView().findViewById(R.id.et_subject)).setText("Truyện ngôn tình hay nhất năm nay");
        ((EditText) form.getView().findViewById(R.id.et_content)).setText("   ngắn   ");
        click(form.getView().findViewById(R.id.btn_save));
        assertEquals("Vui lòng nhập nội dung lớn hơn 10 ký tự", snackbar(form.getActivity()));
        // The form stays on top, and the server still has only the seed thread.
        assertEquals(form, top(mTab));
        assertEquals(1, ApplicationTVV.getInstance().getEngine().getThreads(1, 20, 0).execute().body().getThreads().size());
    }

    @Test
    public void loggedOutNewThreadAndCommentOpenLogin() throws Exception {
        // There is no sign-in in this test.
        RecyclerView threads = openForum();
        DetailForumAct thread = openThread(threads, 1);
        ((EditText) thread.findViewById(R.id.edComment)).setText("Chào mọi người");
        click(thread.findViewById(R.id.btSend));
        assertEquals(LoginAct.class.getName(), shadowOf(thread).getNextStartedActivity().getComponent().getClassName());
        // The post is not added: the thread still shows only the seed post.
        assertEquals(1, posts(thread).getAdapter().getItemCount());

        click(((WallFragment) top(mTab)).getView().findViewById(R.id.btn_right));
        NewThreadFragment form = (NewThreadFragment) top(mTab);
        ((EditText) form.getView().findViewById(R.id.et_subject)).setText("Truyện ngôn tình hay nhất năm nay");
        ((EditText) form.getView().findViewById(R.id.et_content)).setText("Mọi người giới thiệu giúp mình vài bộ nhé");
        click(form.getView().findViewById(R.id.btn_save));
        // The filled new-thread form also opens LoginAct.
        assertEquals(LoginAct.class.getName(), shadowOf(form.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewFeedShowsStoryCommentsAndOpensTheStory() throws Exception {
        User user = signIn();
        // Posted against target "1" with the "0", "0", "0" arguments; the feed then shows it under
        // story 1's name.
        int review = ApplicationTVV.getInstance().getEngine().postComment(ApiManager.postCommentV2("Truyện rất cảm động, đáng đọc",
                "1", String.valueOf(user.getId()), "0", "0", "0", "hash")).execute().body().getComment().getId();
        mTab = open(MainActivity.TAB_WALL);
        WallFragment wall = (WallFragment) top(mTab);
        // The reviews page opens first, with the new-thread button invisible.
        assertEquals(View.INVISIBLE, wall.getView().findViewById(R.id.btn_right).getVisibility());
        RecyclerView feed = page(wall, ReviewFragment.class).getView().findViewById(R.id.recycler_view);
        // Three rows, with the new review at row 1.
        waitUntil(() -> feed.getAdapter().getItemCount() == 3);
        assertEquals("Hoa Đào Nở Muộn", text(feed, 1, R.id.tv_story_name));
        assertEquals("Truyện rất cảm động, đáng đọc", text(feed, 1, R.id.tv_content));
        assertEquals("Lan Anh", text(feed, 1, R.id.tv_user_name));

        // A report names the review it is about.
        click(feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_report));
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.etContent)).setText("Nội dung quảng cáo");
        click(report.findViewById(R.id.btSend));
        waitUntil(() -> TestApplicationTVV.getServer().getReports().size() == 1);
        // The server stores the review's id under id_chapter.
        assertEquals("" + review, TestApplicationTVV.getServer().getReports().get(0).get("id_chapter").getAsString());

        // Tapping the story name puts story 1 under "STORY" and starts StoryDetailAct.
        click(feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_story_name));
        Intent intent = shadowOf(wall.getActivity()).getNextStartedActivity();
        assertEquals(StoryDetailAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ((Story) ApplicationTVV.getInstance().getData("STORY")).getId());
    }
}
