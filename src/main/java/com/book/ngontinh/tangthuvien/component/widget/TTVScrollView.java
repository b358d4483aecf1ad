/*
 * A ScrollView that calls an OnBottomReachedListener whenever a scroll change leaves the content's
 * bottom edge exactly at the bottom of the visible area. It also holds optional custom touch and
 * intercept-touch hooks behind getters and setters.
 */
package com.book.ngontinh.tangthuvien.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class TTVScrollView extends ScrollView {

    public TTVScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TTVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTVScrollView(Context context) {
        super(context);
    }

    public interface OnBottomReachedListener {
        public void onBottomReached();
    }

    OnBottomReachedListener mListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // A ScrollView holds at most one child, so this is the scrolled content.
        View view = getChildAt(getChildCount() - 1);
        // Distance from the visible bottom to the content bottom. With content bottom 2000, height
        // 800 and scrollY 1200, diff is 2000 - 2000 = 0 and the listener fires; at scrollY 1150,
        // diff is 50 and nothing happens.
        int diff = (view.getBottom() - (getHeight() + getScrollY()));
        if (diff == 0) {
            // scrolled to the very bottom
            if (mListener != null){
                mListener.onBottomReached();
            }
        }

        // The superclass handler runs after the check, whether or not the listener fired.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public OnBottomReachedListener getOnBottomReachedListener() {
        return mListener;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.mListener = onBottomReachedListener;
    }


    public interface OnTouchEventCustom {
        boolean onTouchEventCustom(MotionEvent ev);
    }
    OnTouchEventCustom mOnTouchEventCustom;

    public OnTouchEventCustom getmOnTouchEventCustom() {
        return mOnTouchEventCustom;
    }

    public void setmOnTouchEventCustom(OnTouchEventCustom mOnTouchEventCustom) {
        this.mOnTouchEventCustom = mOnTouchEventCustom;
    }

    public interface OnInterceptTouchEventCustom {
        boolean onInterceptTouchEventCustom(MotionEvent ev);
    }

    OnInterceptTouchEventCustom mOnInterceptTouchEventCustom;

    public OnInterceptTouchEventCustom getmOnInterceptTouchEventCustom() {
        return mOnInterceptTouchEventCustom;
    }

    public void setmOnInterceptTouchEventCustom(OnInterceptTouchEventCustom mOnInterceptTouchEventCustom) {
        this.mOnInterceptTouchEventCustom = mOnInterceptTouchEventCustom;
    }
}
