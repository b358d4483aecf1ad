package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login reply: the app's user for the forum account that logged in.
 */
public class UserWrap extends BaseOPO {
    /**
     * Read this only after getStatus() returns 1.
     */
    @Expose
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
