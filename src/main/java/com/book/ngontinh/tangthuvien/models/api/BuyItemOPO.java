/*
 * Holds three read-only ints, xu, hiden_ads and gold, from a response; a missing key leaves its
 * field at 0.
 */
package com.book.ngontinh.tangthuvien.models.api;

public class BuyItemOPO extends BaseOPO {
    private int xu, hiden_ads, gold;

    public int getXu() {
        return xu;
    }

    public int getGold() {
        return gold;
    }

    public int getHiden_ads() {
        return hiden_ads;
    }
}
