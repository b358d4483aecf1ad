package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.Story;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Story list reply (lists by type, suggestions, followed stories); null when the reply holds no
 * "list_stories" key.
 */
public class StoriesOPO extends BaseOPO {
    @Expose
    @SerializedName("list_stories")
    private List<Story> listStories;

    /**
     * Check for null before iterating, because a reply without list_stories gives null, not an
     * empty list.
     */
    public List<Story> getListStories() {
        return listStories;
    }
}
