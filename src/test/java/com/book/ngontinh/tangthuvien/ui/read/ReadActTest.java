/*
 * Drives the reader, ReadAct, under Robolectric against the app's stub server. Each test opens the
 * reader with an intent built by ReadScreens, waits for chapter text fetched from the server, then
 * taps buttons and checks the views, the recent list, the saved place, the session and the
 * text-to-speech engine. Tests share state through the application singleton, shared preferences,
 * the local databases and the stub server, and some tests add chapters to the server with
 * addChapter before opening the reader. Chapter text arrives asynchronously, so checks on loaded
 * text follow a waitUntil poll rather than running straight after setup.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.fromChapterList;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.open;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.readFromStoryScreen;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.readNow;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.signIn;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.story;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.text;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.database.DBRecentHandler;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Reading online: chapters from the server, moving between them, and the place kept. */
@RunWith(RobolectricTestRunner.class)
public class ReadActTest {

    @Test
    public void readsChaptersOnlineMovesBetweenThemAndLikes() throws Exception {
        // Signing in first gives the like and the server-side like count a user to belong to.
        signIn();
        ReadAct act = open(readFromStoryScreen(1)).get();
        // Setup returns before the chapter arrives from the server, so the test polls until the
        // first chapter's text is shown.
        waitUntil(() -> text(act, R.id.tvContent).contains("Mùa xuân năm ấy"));
        assertEquals("Chương 1", text(act, R.id.tvTitle));

        act.findViewById(R.id.btNext).performClick();
        waitUntil(() -> text(act, R.id.tvContent).contains("Ba ngày sau"));
        assertEquals("Chương 2", text(act, R.id.tvTitle));
        // The poster's name is expected inside the content view itself, appended to the chapter
        // text, not in a separate view.
        assertTrue(text(act, R.id.tvContent).contains("Người đăng: Lâm Nguyệt"));

        act.findViewById(R.id.btLike).performClick();
        // The counter reads "1" straight after the tap, with no wait, so the reader updates it
        // locally before any reload.
        assertEquals("1", text(act, R.id.tvLike));

        act.findViewById(R.id.btPrev).performClick();
        // Moving away and back makes the reader fetch chapter 2 again, so the like seen next comes
        // from the server's count, not the local update.
        waitUntil(() -> text(act, R.id.tvContent).contains("Mùa xuân năm ấy"));
        // Back on chapter 2, the server counts the like.
        act.findViewById(R.id.btNext).performClick();
        waitUntil(() -> text(act, R.id.tvContent).contains("Ba ngày sau"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.tvLike).getVisibility());
        assertEquals("1", text(act, R.id.tvLike));

        // Both chapters are recent; the story's place is the chapter now open.
        String read = new DBRecentHandler(act).chapterRecent(1);
        // The recent entry for story 1 holds the chapters read, separated by colons: two fields
        // means chapters 1 and 2 were both recorded.
        assertEquals(2, read.split(":").length);
        // chap_index 1 is chapter 2, the chapter open at the end, so the kept index counts from
        // zero.
        assertEquals(1, new DatabaseHandler(act).getStory(1).getChap_index());
    }

    @Test
    public void chapterListOverTheReaderOpensTheChosenChapterInPlace() throws Exception {
        ReadAct act = open(readFromStoryScreen(1)).get();
        waitUntil(() -> text(act, R.id.tvContent).contains("Mùa xuân năm ấy"));
        act.findViewById(R.id.btListChap).performClick();
        // Running the main looper commits the popup's fragment transaction, so findFragmentByTag
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = act.getSupportFragmentManager().findFragmentByTag("ChapterPopup").getView()
                .findViewById(R.id.recyclerView);
        // At least four rows are awaited before the list is searched, since the chapter list also
        // loads from the server.
        waitUntil(() -> rv.getAdapter().getItemCount() >= 4);
        // Measuring and laying out the list by hand makes the RecyclerView bind its rows; the
        // 2000-pixel height leaves room for every row the loop below reads.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        View chapter3 = null;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Rows are plain TextViews whose text begins with "Chương 3 :", title and separator,
            // so the match uses startsWith.
            if (row instanceof TextView && ((TextView) row).getText().toString().startsWith("Chương 3 :")) {
                chapter3 = row;
            }
        }
        chapter3.performClick();
        // Idling again lets the popup's dismissal and the chapter load begin before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The popup closes and the same reader shows chapter 3.
        assertNull(act.getSupportFragmentManager().findFragmentByTag("ChapterPopup"));
        waitUntil(() -> text(act, R.id.tvTitle).equals("Chương 3"));
        // No activity was started, so the chapter opened inside the existing reader rather than in
        // a new one.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void readingAgainResumesAtTheRememberedChapter() throws Exception {
        // The controller is kept so this reader can be taken through pause, stop and destroy
        // before the second open.
        ActivityController<ReadAct> first = open(readFromStoryScreen(1));
        ReadAct act = first.get();
        waitUntil(() -> text(act, R.id.tvContent).contains("Mùa xuân năm ấy"));
        act.findViewById(R.id.btNext).performClick();
        waitUntil(() -> text(act, R.id.tvTitle).equals("Chương 2"));
        act.findViewById(R.id.btNext).performClick();
        // A wait on chapter 3's text, not just its title, ensures the chapter was shown before the
        // reader is closed.
        waitUntil(() -> text(act, R.id.tvContent).contains("Thánh chỉ tứ hôn đến"));
        // The first reader is fully destroyed, so the reopened reader must rely on what was
        // stored, not on this instance.
        first.pause().stop().destroy();

        // The story screen reopens the reader at the place kept.
        ReadAct again = open(readFromStoryScreen(1)).get();
        waitUntil(() -> text(again, R.id.tvContent).contains("Thánh chỉ tứ hôn đến"));
        assertEquals("Chương 3", text(again, R.id.tvTitle));

        // Opened with nothing (the bookcase at start), it shows the remembered text at once.
        ReadAct remembered = open(new Intent(ApplicationTVV.getInstance(), ReadAct.class)).get();
        // No wait here: the remembered text is expected as soon as setup returns, without a server
        // round trip.
        assertTrue(text(remembered, R.id.tvContent).contains("Thánh chỉ tứ hôn đến"));
    }

    @Test
    public void openedWithNothingRememberedTheVolumeKeysStayTheSystems() throws Exception {
        ReadAct act = open(new Intent(ApplicationTVV.getInstance(), ReadAct.class)).get();
        // With no remembered chapter the reader adds no ReadFrag fragment.
        assertNull(act.getSupportFragmentManager().findFragmentByTag("ReadFrag"));
        // onKeyDown returning false leaves the volume-down key to the system instead of turning a
        // page.
        assertFalse(act.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void staleSessionSignsOutAndARefusedChapterShowsItsMessage() throws Exception {
        // A guest may not read on into a paid story: the server's message is shown.
        Story paid = story(2);
        // An empty Chapter asks readNow to open the story's kept place rather than a given
        // chapter.
        ReadAct act = open(readNow(paid, new Chapter())).get();
        waitUntil(() -> text(act, R.id.tvContent).contains("Gió thu thổi qua"));
        act.findViewById(R.id.btNext).performClick();
        // The refusal surfaces as a toast, so the test polls until one has been shown.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("mua truyện"));
        // The previous chapter's text stays in the view after the refused move.
        assertTrue(text(act, R.id.tvContent).contains("Gió thu thổi qua"));

        // A session the server no longer knows signs out and asks to sign in.
        User user = signIn();
        Intent intent = fromChapterList(story(1), 1);
        // The token is set both in preferences and in the in-memory constant, so whichever one the
        // request reads, the server receives a token it does not know.
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_TOKEN", "stale");
        Constants.KEY_REMEMBER_TOKEN = "stale";
        ReadAct stale = open(intent).get();
        // The reader reacts after a failed request, so the test polls until an activity start is
        // pending before reading it.
        waitUntil(() -> shadowOf(stale).peekNextStartedActivity() != null);
        assertEquals(LoginAct.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
        // After sign-out the stored user is gone, so the lookup falls back to the null default.
        assertNull(SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, user));
        // The in-memory user id is reset to 0 along with the stored user.
        assertEquals(0, Constants.KEY_USER_ID);
    }

    @Test
    public void audioReadsTheChapterAtTheKeptSpeedAndStops() throws Exception {
        // This adds a chapter of five sentences to story 1 on the stub server, so the
        // sentence-by-sentence reading has known text to follow.
        TestApplicationTVV.getServer().addChapter(1, "Nghe đọc", "Câu thứ nhất kể về mùa xuân năm ấy. "
                + "Câu thứ hai kể về cành đào trao nhầm. Câu thứ ba kể về vị tướng quân hồi kinh. "
                + "Câu thứ tư kể về thánh chỉ tứ hôn. Câu thứ năm là lời kết của chương này.");
        Story story = story(1);
        // Index 3 counts from zero as in the first test, and the wait on its fifth sentence
        // confirms the added chapter is the one opened.
        story.setChap_index(3);
        ActivityController<ReadAct> first = open(readNow(story, new Chapter()));
        ReadAct act = first.get();
        waitUntil(() -> text(act, R.id.tvContent).contains("Câu thứ năm"));
        // The device's speech engine is ready.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls the init listener with SUCCESS itself, so the reader treats the speech
        // engine as ready before audio starts.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        act.findViewById(R.id.btAudio).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.audioView).getVisibility());
        // One tap on speed-up before the sentences are spoken, so the raised rate is the one the
        // engine is given.
        act.findViewById(R.id.btSpeedUp).performClick();
        // Sentence by sentence to the end of the chapter.
        waitUntil(() -> String.join("", shadowOf(tts).getSpokenTextList()).contains("lời kết của chương này"));
        // Each utterance is expected exactly as split: lower-cased, with the space that followed
        // the previous full stop kept at its start.
        assertTrue(shadowOf(tts).getSpokenTextList().contains(" câu thứ ba kể về vị tướng quân hồi kinh."));
        // The rate is read by reflection from the engine's mParams bundle: after one speed-up tap
        // it is 120.
        assertEquals(120, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        act.findViewById(R.id.btCloseAudio).performClick();
        assertTrue(shadowOf(tts).isStopped());
        assertEquals(View.GONE, act.findViewById(R.id.audioView).getVisibility());
        // Destroying the first reader means the rate checked below has to come from stored
        // settings.
        first.pause().stop().destroy();

        // The speed is kept for the next reading.
        ReadAct again = open(readNow(story, new Chapter())).get();
        waitUntil(() -> text(again, R.id.tvContent).contains("Câu thứ năm"));
        again.findViewById(R.id.btAudio).performClick();
        // Opening audio on the new reader creates a fresh engine, and the kept rate of 120 must
        // already be applied to it.
        TextToSpeech next = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(120, ((Bundle) ReflectionHelpers.getField(next, "mParams")).getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    }

    @Test
    public void audioStoppedMidChapterStartsTheNextChapterAtItsBeginning() throws Exception {
        TestApplicationTVV.getServer().addChapter(1, "Nghe đọc", "Câu thứ nhất kể về mùa xuân năm ấy. "
                + "Câu thứ hai kể về cành đào trao nhầm. Câu thứ ba kể về vị tướng quân hồi kinh. "
                + "Câu thứ tư kể về thánh chỉ tứ hôn. Câu thứ năm là lời kết của chương này.");
        // A second added chapter follows the first, so the next button has a chapter with known
        // text to move to.
        TestApplicationTVV.getServer().addChapter(1, "Nghe tiếp", "Đoạn mở đầu của chương sau kể về hoa đào. "
                + "Đoạn thứ hai kể về con đường cũ trong thành. Đoạn thứ ba kể về tiếng sáo lúc chiều tà. "
                + "Đoạn thứ tư kể về bức thư chưa gửi. Đoạn thứ năm khép lại chương này.");
        Story story = story(1);
        // Index 3 opens the first added chapter, as in the previous test.
        story.setChap_index(3);
        ReadAct act = open(readNow(story, new Chapter())).get();
        waitUntil(() -> text(act, R.id.tvContent).contains("Câu thứ năm"));
        // The engine's progress callbacks are left out: each tap speaks one sentence.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        act.findViewById(R.id.btAudio).performClick();
        // Without the init callback or progress callbacks, each play tap speaks a single sentence
        // instead of running on through the chapter.
        act.findViewById(R.id.btPlay).performClick();
        act.findViewById(R.id.btPlay).performClick();
        // The reader is still on the opening sentence when audio is closed, part-way through the
        // chapter.
        assertTrue(shadowOf(tts).getLastSpokenText().contains("câu thứ nhất"));
        act.findViewById(R.id.btCloseAudio).performClick();

        // The move to the next chapter happens while the previous chapter's audio was left
        // mid-way.
        act.findViewById(R.id.btNext).performClick();
        waitUntil(() -> text(act, R.id.tvContent).contains("Đoạn thứ năm"));
        act.findViewById(R.id.btAudio).performClick();
        // Audio on the new chapter starts at its beginning, with its own lower-cased heading, not
        // at the sentence reached in the previous chapter.
        assertTrue(shadowOf(tts).getLastSpokenText().startsWith("chương 5"));
    }
}
