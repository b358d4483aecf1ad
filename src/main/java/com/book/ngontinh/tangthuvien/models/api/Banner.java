package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Banner or news entry: its title and the page it opens.
 */
public class Banner {
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * The banner pager uses only the link of each banner, not the title.
     */
    @Expose
    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
