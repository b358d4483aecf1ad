/*
 * Supplies the three bookcase tabs to a ViewPager: follow, downloaded and recent, in that order.
 * It also records which fragment the pager last made primary, so the hosting fragment can reach
 * the visible tab.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.book.ngontinh.tangthuvien.ui.bookcase.downloaded.DownloadedFragment;
import com.book.ngontinh.tangthuvien.ui.bookcase.follow.FollowFragment;
import com.book.ngontinh.tangthuvien.ui.bookcase.recent.RecentFragment;

public class BookCaseAdapter extends FragmentPagerAdapter {

    /**
     * Holds the last fragment passed to setPrimaryItem, and stays null until the pager first sets
     * a primary item.
     */
    private Fragment mCurrentFragment;

    public BookCaseAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Any position outside 0..2 returns null; getCount returns 3, so the pager never asks for
        // those positions.
        switch (i) {
            case 0:
                return FollowFragment.newInstance();
            case 1:
                return DownloadedFragment.newInstance();
            case 2:
                return RecentFragment.newInstance();
        }
        return null;
    }


    @Override
    public int getCount() {
        return 3;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The field is replaced only when the primary object changes, and the base call still runs
        // every time.
        if (getCurrentFragment() != object) {
            mCurrentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
