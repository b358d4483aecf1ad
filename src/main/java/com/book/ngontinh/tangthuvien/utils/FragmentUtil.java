package com.book.ngontinh.tangthuvien.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Fragment lookups for activities.
 */
public class FragmentUtil {

    /**
     * Returns the visible fragment added last to the activity's fragment manager, that is the
     * screen on top, or null when none is visible.
     */
    public static Fragment getCurrentFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walks from the last added fragment, so the top one wins when several are visible. Null
        // slots are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
