package com.book.ngontinh.tangthuvien.models.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wallet reply: under "data", the xu and gold balances and the gold history.
 */
public class Wallet {
    /**
     * Wallet has no status of its own. Everything sits under data, which is null if the reply
     * lacks that key.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Balances and history of the wallet.
     */
    public static class Data {
        @Expose
        @SerializedName("xu")
        private int xu;
        @Expose
        @SerializedName("gold")
        private int gold;
        @Expose
        @SerializedName("history")
        private List<History> history;

        public int getXu() {
            return xu;
        }

        public int getGold() {
            return gold;
        }

        public List<History> getHistory() {
            return history;
        }
    }

    /**
     * One gold movement: the amount, what it was for and when.
     */
    public static class History {
        /**
         * History covers gold movements only; no list here tracks xu changes.
         */
        @Expose
        @SerializedName("gold")
        private int gold;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("created_at")
        private String created_at;

        public int getGold() {
            return gold;
        }

        public String getDescription() {
            return description;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
