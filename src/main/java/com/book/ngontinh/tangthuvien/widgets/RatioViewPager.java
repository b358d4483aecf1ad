/*
 * Forces a ViewPager into a fixed 5:2 width-to-height shape. It replaces both measure specs with
 * exact sizes derived from the width offered by the parent.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RatioViewPager extends ViewPager {
    public RatioViewPager(Context context) {
        super(context);
    }

    public RatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Divides before multiplying, so the height is truncated: width 1080 gives 432, and width
        // 1084 also gives 216*2 = 432. A width size of 0 gives height 0.
        int height = width / 5 * 2;

        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }
}
