/*
 * Tab container whose first fragment is a new BookCaseFragment; it sets up no views of its own, so
 * initView is empty.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase;

import android.view.View;

import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;

public class BookCaseContainerFragment extends BaseFragmentTabContainer {
    @Override
    protected BaseFragment getFirstFragmentForTab() {
        return BookCaseFragment.newInstance();
    }

    @Override
    protected void initView(View view) {

    }
}
