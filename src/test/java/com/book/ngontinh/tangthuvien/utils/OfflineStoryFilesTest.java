/*
 * Builds a story archive in the app's cache holding a chapter list entry "7_0.json" and a content
 * entry "7_1.json", unpacks it into story 7's folder under FileIOUtils.storageFile(), then reads
 * both files back with Gson into the models the reader uses. The content file is found through the
 * location_file value of the first chapter in the list, not by a fixed name. Robolectric supplies
 * the ApplicationTVV instance whose cache dir holds the archive.
 */
package com.book.ngontinh.tangthuvien.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.ChapterContent;
import com.book.ngontinh.tangthuvien.models.api.ChapterOffline;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A downloaded story archive is unpacked where the offline reader looks for the chapter list and
 * the chapter texts, and deleting the story removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStoryFilesTest {

    /**
     * Writes one archive entry whose body is the text as UTF-8 bytes, so the Vietnamese characters
     * reach the unpacked file unchanged.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    @Test
    public void unzippedStoryIsReadOffline() throws Exception {
        // The archive lives in the cache dir, outside the storage folder, so the files can only be
        // found after unzip has placed them.
        File archive = new File(ApplicationTVV.getInstance().getCacheDir(), "7_1.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            // The chapter's location_file "7_1" names the second entry below; the test builds the
            // content path from that value.
            put(zip, "7_0.json", "{\"chapters\":[{\"id\":101,\"name_id_chapter\":\"Chương 1\","
                    + "\"content_title_of_chapter\":\"Mở đầu\",\"vol\":1,\"location_file\":\"7_1\"}]}");
            put(zip, "7_1.json", "[{\"converter\":\"ttv\",\"content\":\"Ngày xưa có một cô gái.\"}]");
        }

        // As the download screen unpacks each archive of story 7.
        FileUtils.unzip(archive.getPath(), FileIOUtils.storageFile() + "/" + 7);

        String listPath = FileIOUtils.storageFile() + "/7/7_0.json";
        assertTrue(FileUtils.isFileExists(listPath));
        Gson gson = new Gson();
        // The chapter list is an object with a "chapters" array, so it goes through
        // ChapterOffline, whereas the content file is a bare array.
        List<Chapter> chapters = gson.fromJson(new FileReader(listPath), ChapterOffline.class).getChapters();
        Chapter chapter = chapters.get(0);
        // The expected value is the name_id_chapter field of the JSON, so getName has to carry
        // that field.
        assertEquals("Chương 1", chapter.getName());

        String textPath = FileIOUtils.storageFile() + "/7/" + chapter.getLocation_file() + ".json";
        // The anonymous TypeToken subclass keeps the List<ChapterContent> element type, which a
        // plain List.class would lose to erasure.
        List<ChapterContent> content = gson.fromJson(new FileReader(textPath),
                new TypeToken<List<ChapterContent>>() {}.getType());
        assertEquals("Ngày xưa có một cô gái.", content.get(0).getContent());

        // Deleting the story from the downloaded tab.
        FileUtils.deleteDir(new File(FileIOUtils.storageFile() + File.separator + 7));
        // Deleting the whole story folder must take the unpacked list with it; only that one file
        // is checked.
        assertFalse(FileUtils.isFileExists(listPath));
    }
}
