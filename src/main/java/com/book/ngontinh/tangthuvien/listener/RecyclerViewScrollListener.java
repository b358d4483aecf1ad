/*
 * Watches a RecyclerView's scroll events to drive two behaviours that subclasses supply: asking
 * for more items as the list nears its end, and hiding or showing controls as the user scrolls
 * down or up. onScrolled reads positions from the layout manager and calls onLoadMore at most once
 * until the owner calls onLoaded. It also keeps a running scroll distance that decides when onHide
 * or onShow fires. The loading flag, the last counts and the visibility state all live in the
 * listener, so one instance belongs to one list.
 */
package com.book.ngontinh.tangthuvien.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Class scroll
 **/
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final String TAG = "RecyclerViewScrollListener";
    private boolean isLoading;
    private int lastVisibleItem, totalItemCount;

    /**
     * Amount of same-direction scroll, in pixels since dy is in pixels, that must build up before
     * the controls toggle.
     */
    private static final int HIDE_THRESHOLD = 20;
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            totalItemCount = gridLayoutManager.getItemCount();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            totalItemCount = linearLayoutManager.getItemCount();
        }

        // Fires when the last visible position is within five of the item count: with 30 items, a
        // last visible position of 25 gives 30 <= 30, so it loads. Setting the flag afterwards
        // blocks repeat calls until onLoaded clears it.
        if (!isLoading && (totalItemCount <= (lastVisibleItem + 5))) {
            onLoadMore();
            isLoading = true;
        }

        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPosition = lm.findFirstVisibleItemPosition();
        // At the top of the list the controls are forced visible, whatever distance has built up.
        if (firstPosition == 0) {
            if (!mControlsVisible) {
                onShow();
                mControlsVisible = true;
            }
        } else {
            // toggle the controls once the accumulated scroll passes the threshold
            if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
                onHide();
                mControlsVisible = false;
                mScrolledDistance = 0;
            } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
                onShow();
                mControlsVisible = true;
                mScrolledDistance = 0;
            }
        }

        // Only scroll that could flip the state is counted: downward while the controls are shown,
        // upward while they are hidden. Three downward steps of dy=8 reach 24, and the next call
        // hides the controls because 24 > 20; the counter then restarts from 0.
        if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
            mScrolledDistance += dy;
        }
    }

    /**
     * Must be called after each load finishes; until then isLoading stays true and onLoadMore
     * never fires again.
     */
    public void onLoaded() {
        isLoading = false;
    }

    public abstract void onHide();

    public abstract void onShow();

    /**
     * Callback method to be invoked when the RecyclerView has been scrolled to the end
     */
    public abstract void onLoadMore();

}
