package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.Chapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Chapter list of a story, with the newest chapters apart so the list screen can mark them.
 */
public class ChapterOPO extends BaseOPO {
    @Expose
    @SerializedName("chapters")
    private List<Chapter> chapters;
    /**
     * Kept apart from chapters: the list screen uses it to mark chapters, not to list them.
     */
    @Expose
    @SerializedName("chapter_news")
    private List<Chapter> chapterNews;

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<Chapter> getChapterNews() {
        return chapterNews;
    }
}
