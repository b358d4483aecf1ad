package com.book.ngontinh.tangthuvien.models;

/**
 * Text size, font path and text colour (hex string) that each page of the paged reader is drawn
 * with.
 */
public class ReadOption {
    private int mTextSize;
    private String mFont;
    /**
     * Set only in the constructor and never changed, so one ReadOption always describes a single
     * fixed page style.
     */
    private String mTextColor;

    public ReadOption(int textSize, String font, String textColor) {
        mTextSize = textSize;
        mFont = font;
        mTextColor = textColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public String getFont() {
        return mFont;
    }

    public String getTextColor() {
        return mTextColor;
    }
}
