/*
 * Shows a header bar over a tab strip and a ViewPager of notification pages, all held as child
 * fragments. initView links the header callbacks, the pager adapter and the strip, and it must run
 * before any header click, because the click handlers use the adapter it creates. A left click
 * goes back through the host activity. A right click is passed to whichever page the adapter
 * reports as current, but only when that page is a NotifyFragment.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.notify;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.book.ngontinh.tangthuvien.widgets.NavigationTabStrip;

public class NotifyRootFragment extends BaseFragment implements HeaderViewStyle2.ICallBack {

    @BindView(R.id.header_view)
    HeaderViewStyle2 headerView;
    @BindView(R.id.nts_top)
    NavigationTabStrip nts;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Created in initView and read by onClickRight, so it stays null until the view has been set
     * up.
     */
    NotifyRootAdapter mAdapter;

    public static NotifyRootFragment newInstance() {
        Bundle args = new Bundle();
        NotifyRootFragment fragment = new NotifyRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify_root;
    }

    @Override
    protected void initView(View v) {
        headerView.setCallBack(this);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one, which ties their lifetime to this fragment.
        mAdapter = new NotifyRootAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        nts.setViewPager(viewPager, 0);
        nts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClickLeft() {
        // When isActivityAvailable is false the click does nothing, so a tap that arrives after
        // detach never reaches a missing activity.
        if (isActivityAvailable()) {
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onClickRight() {
        if (isActivityAvailable()) {
            // A null current page, or a page of any type other than NotifyFragment, turns the
            // right click into a no-op.
            Fragment fragment = mAdapter.getCurrentFragment();
            if (null != fragment) {
                if (fragment instanceof NotifyFragment) {
                    NotifyFragment notifyFragment = (NotifyFragment) fragment;
                    notifyFragment.onClickRight();
                }
            }
        }

    }

    @Override
    public void onClickLeft2() {

    }

    @Override
    public void onClickRight2() {

    }
}
