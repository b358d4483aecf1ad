package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab host: each tab holds one fragment, added under the tab's tag into the
 * container given to setup and detached while another tab is shown.
 */
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    /**
     * Adds nothing to the androidx class; it only gives layouts a name in this package.
     */
    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
