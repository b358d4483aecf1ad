/*
 * Feeds a ViewPager one BannerFragment per string in the held list. The page count comes from the
 * list size, but each page receives only its index and not the string.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.banner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> mItemList = new ArrayList<>();

    public BannerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment that carries only its position; FragmentPagerAdapter calls this
        // only when no fragment for that position is already attached.
        return BannerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        if (mItemList == null)
            return 0;
        return mItemList.size();
    }

    /**
     * One page per banner; the pager redraws at once.
     */
    public void setItemList(List<String> itemList) {
        // Clearing first replaces the contents instead of appending. Because the strings are
        // copied into the field's own list, later changes to the caller's list do not reach the
        // pager.
        mItemList.clear();
        mItemList.addAll(itemList);
        notifyDataSetChanged();
    }
}
