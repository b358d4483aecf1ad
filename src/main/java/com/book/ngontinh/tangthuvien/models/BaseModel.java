package com.book.ngontinh.tangthuvien.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain status/message reply of the calls that answer with nothing else (register, cost check,
 * filter). Status 1 means success; message is the text shown to the user.
 */
public class BaseModel {
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
