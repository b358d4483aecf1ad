/*
 * Carries the items array as a List of ItemShop, which is null when the response omits it.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.ItemShop;

import java.util.List;

public class GetItemsOPO extends BaseOPO {
    private List<ItemShop> items;

    public List<ItemShop> getItems() {
        return items;
    }
}
