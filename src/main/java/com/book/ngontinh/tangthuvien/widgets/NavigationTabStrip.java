/*
 * The strip draws its titles itself in equal-width cells. Its state is mIndex and mOffset: the
 * pager's scroll callbacks update them, and onDraw reads them to colour the titles and slide the
 * strip between cells. A client hears page events only through this view, which updates itself
 * before forwarding each one. A tap maps its x position to a cell and gives that page to the
 * pager, whose callbacks then redraw the strip. Until setViewPager is called, taps change nothing.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.book.ngontinh.tangthuvien.R;

/**
 * A row of page titles over a ViewPager (the titles come from android:entries) with a strip
 * under the current one; tapping a title turns the pager to its page.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mStripHeight;
    /**
     * This stays empty when android:entries gives no titles; the view then draws nothing and
     * ignores touches.
     */
    private CharSequence[] mTitles = new CharSequence[0];
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mIndex;
    /**
     * mOffset is the fraction of the way from page mIndex toward the next one; mIndex plus mOffset
     * gives the strip's left edge in cells.
     */
    private float mOffset;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] titles = a.getTextArray(0);
        if (titles != null) {
            mTitles = titles;
        }
        a.recycle();
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mStripPaint.setColor(ContextCompat.getColor(context, R.color.tab_selected));
        mStripHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
    }

    /**
     * Follows the pager's pages and turns it to the page at index.
     */
    public void setViewPager(ViewPager viewPager, int index) {
        mViewPager = viewPager;
        // The strip registers before setCurrentItem so it also hears the page change that call may
        // cause.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(index);
        mIndex = index;
        invalidate();
    }

    /** Hears the pager's page changes through this strip. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While the pager scrolls, position is the left page: halfway from page 1 to page 2 gives
        // mIndex 1 and mOffset 0.5.
        mIndex = position;
        mOffset = positionOffset;
        invalidate();
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mIndex = position;
        mOffset = 0;
        invalidate();
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTitles.length == 0) {
            return false;
        }
        // Only lifting the finger turns the page. Returning true for the earlier events keeps the
        // gesture coming to this view, so ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP && mViewPager != null) {
            // With width 900 and 3 titles, x 650 gives 650 / 900 * 3 = 2.17, which truncates to
            // page 2. The clamp keeps x equal to the width (which gives 3) on the last page.
            int index = (int) (event.getX() / getWidth() * mTitles.length);
            mViewPager.setCurrentItem(Math.max(0, Math.min(index, mTitles.length - 1)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / mTitles.length;
        // Ascent is negative, so subtracting half of descent plus ascent puts the baseline below
        // mid-height and centres the text vertically.
        float baseline = getHeight() / 2f - (mTitlePaint.descent() + mTitlePaint.ascent()) / 2f;
        for (int i = 0; i < mTitles.length; i++) {
            mTitlePaint.setColor(ContextCompat.getColor(getContext(),
                    i == mIndex ? R.color.tab_selected : R.color.tab_normal));
            canvas.drawText(mTitles[i].toString(), tabWidth * (i + 0.5f), baseline, mTitlePaint);
        }
        // With 300 px cells, mIndex 1 and mOffset 0.5, left is 450, so the strip spans 450 to 750.
        float left = tabWidth * (mIndex + mOffset);
        canvas.drawRect(left, getHeight() - mStripHeight, left + tabWidth, getHeight(), mStripPaint);
    }
}
