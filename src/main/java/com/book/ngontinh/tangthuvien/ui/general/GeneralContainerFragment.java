/*
 * Hosts the general tab with GeneralFragment as its first screen. Later screens are switched in
 * through this container.
 */
package com.book.ngontinh.tangthuvien.ui.general;

import android.view.View;

import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;

public class GeneralContainerFragment extends BaseFragmentTabContainer {
    @Override
    protected BaseFragment getFirstFragmentForTab() {
        return GeneralFragment.newInstance();
    }

    @Override
    protected void initView(View view) {

    }
}
