/*
 * Builds a menu tree in which each entry has a title, an optional child list, a Mode and a section
 * flag.
 */
package com.book.ngontinh.tangthuvien.models;

import com.book.ngontinh.tangthuvien.constants.Mode;

import java.util.List;

public class Menu {
    private String mTitle;
    private List<Menu> mChild;
    private Mode mMode;
    private boolean isSection = false;

    public Menu(String title, List<Menu> child, Mode mode, boolean isSection) {
        mTitle = title;
        mChild = child;
        this.isSection = isSection;
        mMode = mode;
    }

    /**
     * Defaults the entry to a non-section.
     */
    public Menu(String title, List<Menu> child, Mode mode) {
        this(title, child, mode, false);
    }

    public String getTitle() {
        return mTitle;
    }

    public List<Menu> getChild() {
        return mChild;
    }

    public boolean isSection() {
        return isSection;
    }

    public Mode getMode() {
        return mMode;
    }

    /**
     * True only when the child list is non-null and holds at least one entry; an empty list makes
     * the entry a leaf.
     */
    public boolean isParent() {
        return getChild() != null && getChild().size() > 0;
    }
}
