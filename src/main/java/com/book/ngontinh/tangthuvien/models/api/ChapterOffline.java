package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.Chapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Chapter list of a downloaded story, read from its "&lt;id&gt;_0.json" file; each chapter's
 * location_file names the file that holds its text.
 */
public class ChapterOffline {
    /**
     * Not a BaseOPO: this file is read from disk, so it has no status or message.
     */
    @Expose
    @SerializedName("chapters")
    private List<Chapter> chapters;

    public List<Chapter> getChapters() {
        return chapters;
    }
}
