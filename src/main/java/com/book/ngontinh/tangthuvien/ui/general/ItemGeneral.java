package com.book.ngontinh.tangthuvien.ui.general;

/**
 * One row of the general tab's menu: the ranking type TopFrag opens and the name shown.
 */
public class ItemGeneral {

    /**
     * Passed to TopFrag as it is; the name is only displayed.
     */
    private int mType;
    private String mName;

    public ItemGeneral(int type, String name) {
        mType = type;
        mName = name;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }
}
