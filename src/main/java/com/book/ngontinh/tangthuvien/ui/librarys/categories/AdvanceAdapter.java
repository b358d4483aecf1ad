/*
 * Pages stories for one of two tab sets. TYPE_CATEGORY takes its tab count and titles from
 * CateUtils, and TYPE_RANK takes them from RankUtils. Every page is a StoriesFragment given its
 * position and the same type. The type is fixed at construction, and any other value gives zero
 * pages.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.categories;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.book.ngontinh.tangthuvien.constants.CateUtils;
import com.book.ngontinh.tangthuvien.constants.RankUtils;

public class AdvanceAdapter extends FragmentPagerAdapter {
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_RANK = 2;
    /**
     * The constructor always overwrites this default with the value passed in.
     */
    private int type = TYPE_CATEGORY;

    public AdvanceAdapter(@NonNull FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return StoriesFragment.newInstance(position,type);
    }

    @Override
    public int getCount() {
        switch (type){
            case TYPE_CATEGORY:
                return CateUtils.getCount();
            case TYPE_RANK:
                return RankUtils.getCount();
            default:
                return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (type){
            case TYPE_CATEGORY:
                // position must lie between 0 and getCount() minus 1 of the same utility class.
                return CateUtils.getCateByPosition(position).getTitle();
            case TYPE_RANK:
                return RankUtils.getRankByPosition(position).getTitle();
            default: return "";
        }
    }
}
