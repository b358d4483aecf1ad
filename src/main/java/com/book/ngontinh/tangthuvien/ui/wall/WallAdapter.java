package com.book.ngontinh.tangthuvien.ui.wall;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.book.ngontinh.tangthuvien.ui.wall.forum.ForumFragment;
import com.book.ngontinh.tangthuvien.ui.wall.review.ReviewFragment;

/**
 * Pager over the wall's two tabs: reviews (0) and the forum (1), where the header's new-thread
 * icon shows.
 */
public class WallAdapter extends FragmentPagerAdapter {

    public WallAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Any index other than 0 gives the forum. Index 1 is where the header shows the new-thread
        // icon, so the order must stay.
        return i == 0 ? ReviewFragment.newInstance() : ForumFragment.newInstance();
    }

    @Override
    public int getCount() {
        // Must stay in step with getItem, which maps only 0 and everything else.
        return 2;
    }
}
