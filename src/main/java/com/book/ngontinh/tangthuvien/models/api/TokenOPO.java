/*
 * Reads the key imei as a whole User object rather than a string, so in this response that JSON
 * value must be an object.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenOPO extends BaseOPO {
    @SerializedName("imei")
    @Expose
    private User imei;

    public User getImei() {
        return imei;
    }

    public void setImei(User imei) {
        this.imei = imei;
    }
}
