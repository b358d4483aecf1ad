package com.book.ngontinh.tangthuvien.models;

import java.util.List;

/**
 * Reading position kept in the preferences (KEY_REMEMBER, KEY_CHAP_DATA): the story, the chapter
 * being read, the chapter list and the loaded chapter text, so the reader can reopen where it left.
 */
public class Remember {
    private Story mStory;
    /**
     * Set on its own, not derived from mStory, so both must be updated together or they can name
     * different stories.
     */
    private int mStoryID;
    private Chapter mCurChapter;
    private List<Chapter> mListChapter;
    /**
     * Chapter text stored with the position, so reopening can show it without loading it again.
     */
    private String mContent;

    public Story getStory() {
        return mStory;
    }

    public void setStory(Story story) {
        mStory = story;
    }

    public int getStoryID() {
        return mStoryID;
    }

    public void setStoryID(int storyID) {
        mStoryID = storyID;
    }

    public Chapter getCurChapter() {
        return mCurChapter;
    }

    public void setCurChapter(Chapter curChapter) {
        mCurChapter = curChapter;
    }

    public List<Chapter> getListChapter() {
        return mListChapter;
    }

    public void setListChapter(List<Chapter> listChapter) {
        mListChapter = listChapter;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
