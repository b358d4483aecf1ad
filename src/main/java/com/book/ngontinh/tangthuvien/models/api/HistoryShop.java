package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One purchase in the shop history: what was bought, what it cost and when.
 */
public class HistoryShop extends BaseOPO {
    @Expose
    @SerializedName("value")
    private int value;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("created_at")
    private String created_at;

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_at() {
        return created_at;
    }
}
