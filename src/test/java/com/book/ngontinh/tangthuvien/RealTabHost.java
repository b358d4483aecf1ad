package com.book.ngontinh.tangthuvien;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric (whose default shadow keeps the tab specs
 * aside and adds no indicator to the TabWidget), so the tab bar is drawn and shown as on a
 * device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Lets TabSpec keep its indicator and content itself, as TabHost's own code reads them. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
