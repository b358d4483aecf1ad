/*
 * Sets up the wall screen: a header, a ViewPager whose pages come from WallAdapter, and a
 * NavigationTabStrip tied to that pager. The header's right icon follows the selected page. It is
 * hidden on the first page and shown on any other. Tapping it swaps the current screen in the
 * enclosing tab container for NewThreadFragment. The remaining header callbacks and initPresenter
 * do nothing.
 */
package com.book.ngontinh.tangthuvien.ui.wall;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.ui.wall.forum.new_thread.NewThreadFragment;
import com.book.ngontinh.tangthuvien.utils.FileIOUtils;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.book.ngontinh.tangthuvien.widgets.NavigationTabStrip;

public class WallFragment extends BaseFragment implements HeaderViewStyle2.ICallBack {

    @BindView(R.id.header_view)
    HeaderViewStyle2 headerView;
    @BindView(R.id.nts_top)
    NavigationTabStrip nts;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    WallAdapter mAdapter;

    /**
     * Returns a fragment with an empty arguments bundle, so nothing is passed in.
     */
    public static WallFragment newInstance() {

        Bundle args = new Bundle();

        WallFragment fragment = new WallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Clears the video cache folder each time this view is initialized, before any pager
        // setup.
        FileIOUtils.deleteVideoCacheFolder();
        headerView.setCallBack(this);

        // The child fragment manager makes the pager's pages nested fragments of this fragment
        // rather than of the activity.
        mAdapter = new WallAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);

        // The pager starts on page 0. The right icon is hidden below to match what onPageSelected
        // sets for that page, because the listener only runs on later page changes.
        nts.setViewPager(viewPager, 0);
        headerView.setVisibilityIconRight(View.INVISIBLE);

        nts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                headerView.setVisibilityIconRight(i == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClickLeft() {

    }

    @Override
    public void onClickRight() {
        // The tap is ignored unless the activity is available and a tab container is found.
        if (isActivityAvailable()) {
            BaseFragmentTabContainer fragmentTabContainer = getFragmentTabContainer();
            if (fragmentTabContainer != null) {
                fragmentTabContainer.switchScreenOnContainer(NewThreadFragment.newInstance());
            }
        }
    }

    @Override
    public void onClickLeft2() {

    }

    @Override
    public void onClickRight2() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wall;
    }

    @Override
    protected void initPresenter() {

    }
}
