package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.ChapterContent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Text of one chapter (the first entry of content) and the user who posted it.
 */
public class ChapterContentOPO extends BaseOPO {
    /**
     * A list although only one chapter is asked for. Callers read index 0, so an empty list must
     * be handled first.
     */
    @Expose
    @SerializedName("content")
    private List<ChapterContent> content;
    @Expose
    @SerializedName("user")
    private User user;

    public List<ChapterContent> getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }
}
