/*
 * Container for the account tab, whose first screen is a new AccountFragment. That fragment later
 * switches further screens into this container.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;

public class AccountContainerFragment extends BaseFragmentTabContainer {
    private RecyclerView recycler;


    @Override
    protected BaseFragment getFirstFragmentForTab() {
        return AccountFragment.newInstance();
    }

    @Override
    protected void initView(View view) {

    }
}
