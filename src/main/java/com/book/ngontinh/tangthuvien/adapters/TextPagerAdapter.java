/*
 * Turns a list of page texts into reader page fragments, one per entry. When the user's hiden_ads
 * is 0, the last position becomes an ad page. setDatas must run before pages are built, because
 * getItem reads readOption and getItem is called with no null check. Returning POSITION_NONE makes
 * each notify rebuild all pages, so new text or read options take effect.
 */
package com.book.ngontinh.tangthuvien.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.book.ngontinh.tangthuvien.models.ReadOption;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.read.AdsFragment;
import com.book.ngontinh.tangthuvien.ui.read.PageFragment;

import java.util.ArrayList;

public class TextPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> listPages;
    private ReadOption readOption;
    private User userConverter;
    private int lineSpacing = 0;
    /**
     * Stays the default User when the constructor receives null.
     */
    private User mUser = new User();

    public TextPagerAdapter(FragmentManager fm, ArrayList<String> listPages, User mUser) {
        super(fm);
        this.listPages = listPages;
        if (mUser != null) {
            this.mUser = mUser;
        }
    }

    @Override
    public int getCount() {
        if (listPages != null) {
            return listPages.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // With ads shown, the last entry's text is replaced by the ad page.
        if (position == listPages.size() - 1 && mUser.getHiden_ads() == 0) {
            return new AdsFragment();
        }
        PageFragment fragment = PageFragment.newInstance(listPages.get(position), readOption.getTextSize(),
                readOption.getFont(), readOption.getTextColor());
        // The user view goes on the last text page: the final position when ads are hidden (value
        // 1), otherwise the one before the ad page. With 5 entries and ads shown, index 3 gets it
        // and index 4 is the ad.
        if (mUser.getHiden_ads() == 1) {
            if (position == listPages.size() - 1) {
                fragment.setUserView(userConverter);
            }
        } else {
            if (position == listPages.size() - 2) {
                fragment.setUserView(userConverter);
            }
        }
        return fragment;
    }

    public void setDatas(ArrayList<String> listPages, ReadOption readOption, User userView) {
        this.listPages = listPages;
        this.readOption = readOption;
        this.userConverter = userView;
        notifyDataSetChanged();
    }

    public void setReadOption(ReadOption readOption) {
        this.readOption = readOption;
        notifyDataSetChanged();
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on each notifyDataSetChanged.
        return POSITION_NONE;
    }
}
