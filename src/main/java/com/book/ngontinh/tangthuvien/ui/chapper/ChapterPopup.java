/*
 * Reuses the chapter list as a picker: instead of opening the reader, a chosen chapter goes to the
 * registered IChapter and the popup is popped off the back stack. After each list build it
 * reverses the order and scrolls to the index given at creation.
 */
package com.book.ngontinh.tangthuvien.ui.chapper;

import androidx.fragment.app.Fragment;

import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.models.Story;

public class ChapterPopup extends ChapterFrag {
    protected int mCurIndex;

    public static ChapterPopup newInstance(Story story, boolean fromReadScreen, int curIndex, Fragment listener) {
        ChapterPopup fragment = new ChapterPopup();
        fragment.setData(story, fromReadScreen, curIndex, listener);
        return fragment;
    }

    public void setData(Story mStory, boolean fromReadScreen, int curIndex, Fragment listener) {
        this.mStory = mStory;
        this.fromReadScreen = fromReadScreen;
        this.mCurIndex = curIndex;
        // The listener fragment must implement IChapter, otherwise this cast throws
        // ClassCastException.
        registerCallBack((IChapter) listener);
    }

    @Override
    protected void gotoPosition() {
        super.gotoPosition();
        onSort();
        recyclerView.scrollToPosition(mCurIndex);
    }

    private IChapter iChapter;

    public void registerCallBack(IChapter iChapter) {
        this.iChapter = iChapter;
    }

    @Override
    protected void moveReadScreen(Chapter c) {
        iChapter.callBackChapterFrag(c);
        // ChapterFrag's onClickItem still records the chapter as read before this override runs.
        getFragmentManager().popBackStack();
    }
}
