/*
 * Shows the bookcase tabs in a ViewPager driven by a NavigationTabStrip, under a header whose
 * buttons open notifications, toggle delete mode and open search. Delete mode is a single flag
 * held here. A right click flips it, passes it to the visible tab when that tab is a
 * BaseBookcaseFragment, and sends it as a local broadcast. Any page change resets it to false.
 * onResume refreshes the header badge from a stored count, and initPresenter injects the presenter
 * before asking it for data.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.injector.component.DaggerBookCaseComponent;
import com.book.ngontinh.tangthuvien.injector.modules.BookCaseModule;
import com.book.ngontinh.tangthuvien.ui.bookcase.base.BaseBookcaseFragment;
import com.book.ngontinh.tangthuvien.ui.bookcase.notify.NotifyContainerFragment;
import com.book.ngontinh.tangthuvien.ui.search.SearchStoryAct;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.book.ngontinh.tangthuvien.widgets.NavigationTabStrip;

public class BookCaseFragment extends BaseFragment<BasePresenter> implements BookCaseContract.View, HeaderViewStyle2.ICallBack {
    /**
     * The broadcast action and the boolean extra key used by broadcastModeDelete; a receiver needs
     * both to read the new mode.
     */
    public final static String ACTION_MODE_DELETE = "ACTION_DELETE";
    public final static String KEY_MODE_DELETE_BROADCAST = "KEY_DELETE_BROADCAST";
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.nts_top)
    NavigationTabStrip nts;
    @BindView(R.id.header_view)
    HeaderViewStyle2 headerViewStyle2;
    BookCaseAdapter mAdapter;

    /**
     * Delete-mode state shared across tabs, flipped by each right-button click and turned off by a
     * page change.
     */
    private boolean mModeDelete = false;


    public static BookCaseFragment newInstance() {
        Bundle args = new Bundle();
        BookCaseFragment fragment = new BookCaseFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment.
        mAdapter = new BookCaseAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Links the strip to the pager and starts on tab 0, so page changes reach the listener
        // below.
        nts.setViewPager(mViewPager, 0);
        nts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Delete mode is cleared on every page change, so a newly shown tab never starts
                // in the previous tab's state. Only the fragment the adapter reports as current is
                // told, and no broadcast is sent for this reset.
                Fragment currentFragment = mAdapter.getCurrentFragment();
                if (currentFragment instanceof BaseBookcaseFragment) {
                    ((BaseBookcaseFragment) currentFragment).changeModeDelete(false);
                }
                mModeDelete = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        headerViewStyle2.setCallBack(this);
    }

    @Override
    protected void reloadView(View view) {
        super.reloadView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored count of zero or less hides the badge, including the default 0 when nothing has
        // been saved; a stored 3 shows a badge reading 3.
        int num=   SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_BAGDE",0);
        Logger.d("BADGE: "+num);
        if(num>0){
            headerViewStyle2.setBadgeVisibility(View.VISIBLE);
            headerViewStyle2.setBadge(num);
        }else {
            headerViewStyle2.setBadgeVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {
        // Injection must come before mPresenter is used, and BookCaseModule receives this fragment
        // as the view.
        DaggerBookCaseComponent.builder().bookCaseModule(new BookCaseModule(this))
                .build()
                .inject(this);
        mPresenter.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_case;
    }

    @Override
    public void onRetry() {
        super.onRetry();
    }

    @Override
    public void updateData(String data) {
        Log.d("BookCaseFragment", data);

    }

    @Override
    public void onClickLeft() {

        // Nothing happens when the activity is gone or this fragment is not inside a tab
        // container, so the notification screen opens only from within a tab.
        if (isActivityAvailable()) {

            if (getFragmentTabContainer() != null) {
                controller().switchFragmentWithInstance(new NotifyContainerFragment(),
                        getOption("AdvanceFragment"));
            }
        }
    }

    @Override
    public void onClickLeft2() {

    }

    @Override
    public void onClickRight() {
        // Starting from false, the first click turns delete mode on and the second turns it off
        // again.
        mModeDelete = !mModeDelete;
        Logger.d("Delete");
        Fragment currentFragment = mAdapter.getCurrentFragment();
        if (currentFragment instanceof BaseBookcaseFragment) {
            ((BaseBookcaseFragment) currentFragment).changeModeDelete(mModeDelete);
        }
        // The broadcast is sent even when the current tab is not a BaseBookcaseFragment, so other
        // listeners still learn the new mode.
        broadcastModeDelete(mModeDelete);
    }

    private void broadcastModeDelete(boolean deleteMode) {
        Intent intent = new Intent(ACTION_MODE_DELETE);
        intent.putExtra(KEY_MODE_DELETE_BROADCAST, deleteMode);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onClickRight2() {
        SearchStoryAct.launch(getActivity());
    }
}
