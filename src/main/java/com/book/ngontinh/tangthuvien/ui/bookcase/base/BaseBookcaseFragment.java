/*
 * Gives the bookcase tabs a delete-mode hook that does nothing unless a tab overrides it.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.base;

import com.book.ngontinh.tangthuvien.base.BaseFragment;

public abstract class BaseBookcaseFragment extends BaseFragment {

    public void changeModeDelete(boolean isDelete) {
    }
}
