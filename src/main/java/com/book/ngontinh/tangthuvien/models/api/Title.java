package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * User title (danh hiệu) shown in its colour; its status (from BaseOPO) is 0 when not in use.
 */
public class Title extends BaseOPO {
    /**
     * Here status from BaseOPO marks whether the title is in use, not whether a reply succeeded.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("color")
    private String color;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
