/*
 * Reads a single name_download string from a response, and its setter lets code replace that
 * string afterward.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileModel extends BaseOPO {
    @SerializedName("name_download")
    @Expose
    private String name_download;

    public String getName_download() {
        return name_download;
    }

    /**
     * Only the in-memory value changes here; nothing is sent anywhere.
     */
    public void setName_download(String name_download) {
        this.name_download = name_download;
    }
}
