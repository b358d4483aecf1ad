package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the server replies: status 1 means success, 401 an expired login, anything else a
 * failure whose message is shown to the user.
 */
public class BaseOPO {
    /**
     * A reply without this key reads as 0, which counts as failure, not success.
     */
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
