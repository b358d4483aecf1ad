package com.book.ngontinh.tangthuvien.models;

/**
 * One row of the account menu: its text, icon, view type, extra text, and the section and row
 * numbers that tell the click handler which entry was chosen.
 */
public class Account {
    private String mTitle;
    private int mImage;
    private int mType;
    private String mOther;
    private int mSection;
    private int mRow;

    /**
     * Every value is fixed here; there are no setters, so changing a row means building a new
     * Account.
     */
    public Account(String title, int image, int type, String other, int section, int row) {
        mTitle = title;
        mImage = image;
        mType = type;
        mOther = other;
        mSection = section;
        mRow = row;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getImage() {
        return mImage;
    }

    public int getType() {
        return mType;
    }

    public String getOther() {
        return mOther;
    }

    public int getSection() {
        return mSection;
    }

    public int getRow() {
        return mRow;
    }
}
