package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.Story;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply that carries a story with the author's other stories (story detail) or the registered
 * user (register).
 */
public class AllModel extends BaseOPO {
    /**
     * Gson fills only the keys a reply carries. For example, user stays null in a story detail
     * reply, and story stays null after registering.
     */
    @Expose
    @SerializedName("user")
    private User user;
    @Expose
    @SerializedName("story")
    private Story story;
    @Expose
    @SerializedName("stories_author")
    private List<Story> stories_author;

    public User getUser() {
        return user;
    }

    public Story getStory() {
        return story;
    }

    public List<Story> getStories_author() {
        return stories_author;
    }
}
