package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to choosing a title: the updated user and the title list with the new one in use.
 */
public class TitleOPO extends BaseOPO {
    @Expose
    @SerializedName("user")
    private User user;
    /**
     * Holds the whole list, so the shown titles can be replaced with it instead of patching one.
     */
    @Expose
    @SerializedName("titles")
    private List<Title> titles;

    public User getUser() {
        return user;
    }

    public List<Title> getTitles() {
        return titles;
    }
}
