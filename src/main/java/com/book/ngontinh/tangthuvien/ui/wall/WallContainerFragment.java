/*
 * Makes WallFragment the first screen shown in this tab container; its own initView does nothing.
 */
package com.book.ngontinh.tangthuvien.ui.wall;

import android.view.View;

import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;

public class WallContainerFragment extends BaseFragmentTabContainer {

    @Override
    protected BaseFragment getFirstFragmentForTab() {
        return WallFragment.newInstance();
    }

    @Override
    protected void initView(View view) {

    }
}
