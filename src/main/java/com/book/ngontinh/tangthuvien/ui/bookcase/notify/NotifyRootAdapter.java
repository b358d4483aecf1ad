/*
 * Pager adapter with three notification tabs, each a NotifyFragment for one type, that also
 * remembers the fragment currently shown.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.notify;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class NotifyRootAdapter extends FragmentPagerAdapter {
    private Fragment mCurrentFragment;
    /**
     * Type codes compared against Notify.getType in NotifyFragment to pick what a tap opens.
     */
    public static final int NOTI_NEW_CHAP = 2;
    public static final int NOTI_COMMENT = 1;
    public static final int NOTI_NEW_FORUM = 3;

    public NotifyRootAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        // Page 0 shows new chapters, page 1 comments, and any other index the forum tab.
        switch (i) {
            case 0:
                return NotifyFragment.newInstance(NOTI_NEW_CHAP);
            case 1:
                return NotifyFragment.newInstance(NOTI_COMMENT);
            default:
                return NotifyFragment.newInstance(NOTI_NEW_FORUM);
        }
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The current page's fragment is recorded before the base class handles the change.
        if (getCurrentFragment() != object) {
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
