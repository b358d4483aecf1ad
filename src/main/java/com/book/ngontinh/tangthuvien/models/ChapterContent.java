/*
 * Carries a chapter's body text, the converter and like data, each bound by Gson to a snake_case
 * JSON key, with plain getters and setters and no processing.
 */
package com.book.ngontinh.tangthuvien.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChapterContent {
    @Expose
    @SerializedName("converter")
    private String converter;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("count_like")
    private int countLike;
    /**
     * Kept as an int taken straight from the statuslike key; nothing here limits its values.
     */
    @Expose
    @SerializedName("statuslike")
    private int statusLike;

    public String getConverter() {
        return converter;
    }

    public void setConverter(String converter) {
        this.converter = converter;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    public int getStatusLike() {
        return statusLike;
    }

    public void setStatusLike(int statusLike) {
        this.statusLike = statusLike;
    }
}
