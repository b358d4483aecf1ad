/*
 * Tab container whose first screen is a fresh NotifyRootFragment; initView sets up no views of its
 * own.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.notify;

import android.view.View;

import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;

public class NotifyContainerFragment extends BaseFragmentTabContainer {

    @Override
    protected void initView(View view) {

    }

    @Override
    protected BaseFragment getFirstFragmentForTab() {
        return NotifyRootFragment.newInstance();
    }
}
