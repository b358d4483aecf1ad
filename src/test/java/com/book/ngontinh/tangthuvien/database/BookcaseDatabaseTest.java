package com.book.ngontinh.tangthuvien.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.book.ngontinh.tangthuvien.models.Story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The bookcase tabs (recent, followed, downloaded) and the chapter list read what the reader and
 * the download screen write into the two databases.
 */
@RunWith(RobolectricTestRunner.class)
public class BookcaseDatabaseTest {

    /**
     * Keeps list order, so assertArrayEquals checks the order of each tab as well as its members.
     */
    private static int[] ids(List<Story> stories) {
        int[] ids = new int[stories.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = stories.get(i).getId();
        return ids;
    }

    @Test
    public void storiesMoveBetweenTheBookcaseTabs() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Opening a story in the reader adds it as recent.
        Story read = new Story(7, "Đấu Phá Thương Khung");
        read.setRecent(1);
        db.addStory(read);
        Story other = new Story(8, "Tru Tiên");
        other.setRecent(1);
        db.addStory(other);
        // The later-added story comes first. Being recent alone does not put a story in the
        // followed tab.
        assertArrayEquals(new int[]{8, 7}, ids(db.getStoriesRecent()));
        assertEquals(0, db.getStoriesFollow().size());

        // The reader keeps the chapter being read.
        read.setChap_index(3);
        read.setChap_name("Chương 3");
        db.updateCurrentChap(read);
        assertEquals(3, db.getStory(7).getChap_index());
        assertEquals("Chương 3", db.getStory(7).getChap_name());

        // A finished download also follows the story.
        read.setDownloaded(1);
        // Setting downloaded to 1 is enough for the story to appear in both the downloaded and the
        // followed tab.
        db.updateStatusDownloaded(read);
        assertArrayEquals(new int[]{7}, ids(db.getStoriesDownloaded()));
        assertArrayEquals(new int[]{7}, ids(db.getStoriesFollow()));

        // A story only bookmarked (not followed) is in the followed tab too.
        Story marked = new Story(9, "Phàm Nhân Tu Tiên");
        marked.setRecent(1);
        marked.setBookmark(1);
        marked.setChap_index(5);
        db.addStory(marked);
        // The bookmarked story sorts ahead of the earlier one, as in the recent tab.
        assertArrayEquals(new int[]{9, 7}, ids(db.getStoriesFollow()));

        // Clearing the recent tab keeps followed and bookmarked stories, with their place, and
        // drops the others.
        db.removeStoriesRecent();
        assertEquals(0, db.getStoriesRecent().size());
        assertTrue(db.checkStory(7));
        // Story 8 was only recent, so it leaves the table entirely rather than just the recent
        // tab.
        assertFalse(db.checkStory(8));
        assertArrayEquals(new int[]{9, 7}, ids(db.getStoriesFollow()));
        assertEquals(5, db.getStory(9).getChap_index());
    }

    @Test
    public void readChaptersAreKeptPerStory() {
        DBRecentHandler db = new DBRecentHandler(RuntimeEnvironment.getApplication());
        // A story with no record reads as an empty string, not null.
        assertEquals("", db.chapterRecent(7));
        assertFalse(db.checkExists(7));

        // As the chapter list records each chapter opened.
        db.insertRecent(7, "12:");
        // Chapters are kept as ids each ending in ':'. String.split drops the trailing empty part,
        // so "12:15:" gives {"12", "15"}.
        assertTrue(db.checkExists(7));
        // The result is the number of rows changed: exactly one row per story.
        assertEquals(1, db.updateRecent(7, "12:15:"));

        assertArrayEquals(new String[]{"12", "15"}, db.chapterRecent(7).split(":"));
        assertEquals("", db.chapterRecent(8));
    }
}
