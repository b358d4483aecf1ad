/*
 * Reads the array under the JSON key list_stories into the field stories. Unlike the other api
 * classes here, which extend BaseOPO, this class extends BaseModel.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.BaseModel;
import com.book.ngontinh.tangthuvien.models.Story;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterOPO extends BaseModel {
    @SerializedName("list_stories")
    private List<Story> stories;

    public List<Story> getStories() {
        return stories;
    }
}
