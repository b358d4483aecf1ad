// Stands in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry here serves: a plain
// stand-in that loads no ad. Written from the app's calls only.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner slot that stays empty: no ad is loaded into it. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads nothing: the slot stays empty. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Nothing plays in an empty slot, so there is nothing to pause. */
    public void pause() {
    }

    /** Nothing plays in an empty slot, so there is nothing to resume. */
    public void resume() {
    }
}
