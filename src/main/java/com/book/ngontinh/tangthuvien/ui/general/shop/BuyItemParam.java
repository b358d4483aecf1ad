/*
 * Holds the item id, timestamp string and hash that together describe one shop purchase request.
 */
package com.book.ngontinh.tangthuvien.ui.general.shop;

public class BuyItemParam {
    private int item_id;
    private String time_span;
    private String hash;

    public BuyItemParam(int item_id, String time_span, String hash) {
        this.item_id = item_id;
        this.time_span = time_span;
        this.hash = hash;
    }
}
