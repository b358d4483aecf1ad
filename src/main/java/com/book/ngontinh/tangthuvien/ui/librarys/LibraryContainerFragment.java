package com.book.ngontinh.tangthuvien.ui.librarys;

import android.view.View;

import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;

/**
 * Tab container of the library tab; its first screen is a new LibraryFragment.
 */
public class LibraryContainerFragment extends BaseFragmentTabContainer {
    @Override
    protected BaseFragment getFirstFragmentForTab() {
        // Returns a new instance each time, so the tab's first screen never reuses an earlier one.
        return LibraryFragment.newInstance();
    }

    @Override
    protected void initView(View view) {

    }
}
