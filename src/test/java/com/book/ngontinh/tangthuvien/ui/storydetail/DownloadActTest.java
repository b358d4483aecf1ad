/*
 * Robolectric tests of DownloadAct against the stub server. A test signs in, and download() opens
 * the screen with a story, waits for its confirm dialog, presses the positive button and returns
 * the dialog's text. started() then waits for the screen DownloadAct starts, read from the
 * application's queue. Results are checked on the server's gold, in files on disk and in the local
 * database. The tests then go on to read offline, sync newer chapters and handle a failed file.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.open;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.signIn;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.story;
import static com.book.ngontinh.tangthuvien.ui.read.ReadScreens.text;
import static com.book.ngontinh.tangthuvien.ui.storydetail.StoryScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.TestApplicationTVV;
import com.book.ngontinh.tangthuvien.database.DatabaseHandler;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.ui.read.ReadAct;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Downloading a story for offline reading, and reading it offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActTest {

    @Before
    public void grantStorage() {
        // Granted on the application's shadow before each test, so the screens run with storage
        // access.
        shadowOf(ApplicationTVV.getInstance()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The story's downloaded file of this name. */
    private static File file(int storyId, String name) {
        // Story 2 and name "2_0" give storageFile() + "/2/2_0.json".
        return new File(FileIOUtils.storageFile() + "/" + storyId + "/" + name + ".json");
    }

    /** Opens the download screen on the story, answers the server's question and returns the dialog's message. */
    private static String download(Story story) throws Exception {
        // The story goes in as the "STORY" extra; setup() runs the lifecycle, which starts the
        // question to the server.
        DownloadAct act = Robolectric.buildActivity(DownloadAct.class,
                new Intent(ApplicationTVV.getInstance(), DownloadAct.class).putExtra("STORY", story)).setup().get();
        // The dialog appears only after the server answers, so the main looper is pumped until an
        // AlertDialog is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read before the click, because the click may dismiss the dialog.
        String message = ((TextView) ask.findViewById(android.R.id.message)).getText().toString();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /** Waits for the activity the download screen starts when done. */
    private static Intent started() throws Exception {
        // peek leaves the intent queued while waiting; get then takes it, so the next started()
        // sees only later starts.
        waitUntil(() -> shadowOf(ApplicationTVV.getInstance()).peekNextStartedActivity() != null);
        return shadowOf(ApplicationTVV.getInstance()).getNextStartedActivity();
    }

    @Test
    public void paysWithCoinsDownloadsThenReadsOfflineAndAMissingFileAsksToDownload() throws Exception {
        int userId = signIn().getId();
        // The user holds 100 gold; the 30-gold download leaves 100 - 30 = 70, checked below.
        TestApplicationTVV.getServer().setBalance(userId, 100, 0);
        assertTrue(download(story(2)).contains("tốn 30 vàng"));
        Intent read = started();
        assertEquals(ReadAct.class.getName(), read.getComponent().getClassName());
        assertEquals(70, TestApplicationTVV.getServer().getGold(userId));
        // Story 2 is stored as three files: 2_0, 2_1 and 2_2.
        assertTrue(file(2, "2_0").exists() && file(2, "2_1").exists() && file(2, "2_2").exists());
        // The local database marks the story as downloaded with 1.
        assertEquals(1, new DatabaseHandler(ApplicationTVV.getInstance()).getStory(2).getDownloaded());

        // Offline: no server at all.
        TestApplicationTVV.getServer().stop();
        // With the server stopped, every text below can only come from the files on disk.
        ReadAct act = open(read).get();
        waitUntil(() -> text(act, R.id.tvContent).contains("Gió thu thổi qua"));
        // Next, next and then prev move the reader across the chapters held in the files.
        act.findViewById(R.id.btNext).performClick();
        waitUntil(() -> text(act, R.id.tvContent).contains("Anh ngẩng đầu"));
        act.findViewById(R.id.btNext).performClick();
        waitUntil(() -> text(act, R.id.tvContent).contains("Trên bức tường cũ"));
        act.findViewById(R.id.btPrev).performClick();
        waitUntil(() -> text(act, R.id.tvContent).contains("Anh ngẩng đầu"));

        // Removes the file the next chapter needs, so the tap below must start DownloadAct instead
        // of showing text.
        assertTrue(file(2, "2_2").delete());
        act.findViewById(R.id.btNext).performClick();
        assertEquals(DownloadAct.class.getName(), started().getComponent().getClassName());
        // The screen behind does not show the previous file's text under the missing chapter.
        assertFalse(text(act, R.id.tvContent).contains("Hẹn ước năm xưa"));
    }

    @Test
    public void withoutCoinsOffersTheTopUpPageAndDownloadsNothing() throws Exception {
        int userId = signIn().getId();
        // The signed-in user starts with 0 gold, so the question says 30 gold is needed.
        assertTrue(download(story(2)).contains("cần 30 vàng"));
        // Confirming leads to a second dialog, whose text offers a top-up; its positive button
        // opens the web page.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("nạp"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent topUp = started();
        assertEquals(FinestWebViewActivity.class.getName(), topUp.getComponent().getClassName());
        // The top-up URL must end in user_id=<the signed-in id>.
        assertTrue(topUp.getStringExtra("finestwebview.url").endsWith("user_id=" + userId));
        // Nothing is written to disk and the gold stays 0.
        assertFalse(file(2, "2_0").exists());
        assertEquals(0, TestApplicationTVV.getServer().getGold(userId));
    }

    @Test
    public void syncOfADownloadedStoryFetchesOnlyTheNewerChapters() throws Exception {
        signIn();
        download(story(1));
        started();
        // Setting the time to 0 marks 1_1: if the sync rewrote it, the time would change.
        assertTrue(file(1, "1_1").setLastModified(0));
        // Two chapters are added on the server after the first download.
        TestApplicationTVV.getServer().addChapter(1, "Hồi môn", "Của hồi môn là một cành đào bằng ngọc.");
        TestApplicationTVV.getServer().addChapter(1, "Đêm tân hôn", "Đêm ấy hoa đào lại nở.");

        download(story(1));
        assertEquals(ReadAct.class.getName(), started().getComponent().getClassName());
        // 1_1 is untouched, while 1_2 and 1_3 hold the new chapters and 1_0 now names the newest
        // one.
        assertEquals(0, file(1, "1_1").lastModified());
        assertTrue(new String(Files.readAllBytes(file(1, "1_2").toPath()), StandardCharsets.UTF_8).contains("Của hồi môn"));
        assertTrue(new String(Files.readAllBytes(file(1, "1_3").toPath()), StandardCharsets.UTF_8).contains("Đêm ấy hoa đào"));
        assertTrue(new String(Files.readAllBytes(file(1, "1_0").toPath()), StandardCharsets.UTF_8).contains("Đêm tân hôn"));

        // A story handed over without its fix time (as from a notification) is downloaded whole.
        Story noFixTime = story(1);
        // With no fix time, the screen cannot tell which chapters are newer.
        noFixTime.setTime_fix(null);
        download(noFixTime);
        assertEquals(ReadAct.class.getName(), started().getComponent().getClassName());
        // 1_1 was written again, so the whole story was downloaded.
        assertTrue(file(1, "1_1").lastModified() > 0);
    }

    @Test
    public void aFileThatFailsToDownloadClosesTheScreenWithANotice() throws Exception {
        signIn();
        // The next file_download call answers 404, with code 0 and that message.
        TestApplicationTVV.getServer().failNext("file_download", 404, 0, "Không có tệp");
        DownloadAct act = Robolectric.buildActivity(DownloadAct.class,
                new Intent(ApplicationTVV.getInstance(), DownloadAct.class).putExtra("STORY", story(1))).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The screen closes itself after the failed file, then the toast and the database are
        // checked.
        waitUntil(act::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Tải truyện không thành công"));
        // The story stays marked as not downloaded (0).
        assertEquals(0, new DatabaseHandler(ApplicationTVV.getInstance()).getStory(1).getDownloaded());
    }

    @Test
    public void aChapterMissingFromItsDownloadedFileLeavesTheReaderWorking() throws Exception {
        signIn();
        download(story(1));
        Intent read = started();
        // The file of chapters 1 and 2 holds nothing for chapter 2.
        JsonArray chapters = new Gson().fromJson(new String(Files.readAllBytes(file(1, "1_1").toPath()),
                StandardCharsets.UTF_8), JsonArray.class);
        chapters.set(1, JsonNull.INSTANCE);
        Files.write(file(1, "1_1").toPath(), chapters.toString().getBytes(StandardCharsets.UTF_8));

        ReadAct act = open(read).get();
        // The first chapter still shows from its file.
        waitUntil(() -> text(act, R.id.tvContent).contains("Mùa xuân năm ấy"));
        act.findViewById(R.id.btNext).performClick();
        // Next is there to go on past the missing chapter.
        assertTrue(act.findViewById(R.id.btNext).isEnabled());
    }
}
