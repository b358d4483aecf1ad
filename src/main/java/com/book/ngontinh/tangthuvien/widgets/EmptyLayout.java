package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Covers a screen while its data loads (spinner and shimmer) or after the network failed
 * (a message that retries when tapped); hidden otherwise.
 */
public class EmptyLayout extends FrameLayout {

    /** Status 1: loading. */
    public static final int STATUS_LOADING = 1;
    /** Status 2: the network failed. */
    public static final int STATUS_NO_NET = 2;

    @BindView(R.id.tv_net_error)
    TextView mTvEmptyMessage;
    @BindView(R.id.rl_empty_container)
    View mRlEmptyContainer;
    @BindView(R.id.empty_loading)
    SpinKitView mEmptyLoading;
    @BindView(R.id.empty_layout)
    FrameLayout mEmptyLayout;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;

    private OnRetryListener mOnRetryListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this frame, so the bind below finds
        // them by id.
        LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Shows the loading state (STATUS_LOADING) or the network error state (STATUS_NO_NET).
     */
    public void setEmptyStatus(int status) {
        // Brings the view back after hide(), which sets it GONE.
        setVisibility(VISIBLE);
        mEmptyLayout.setVisibility(VISIBLE);
        // Any status other than 1 or 2 shows the cover with neither spinner nor message.
        boolean loading = status == STATUS_LOADING;
        mEmptyLoading.setVisibility(loading ? VISIBLE : GONE);
        mShimmerViewContainer.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            mShimmerViewContainer.startShimmer();
        } else {
            // The shimmer is stopped whenever it is not shown, so its animation does not keep
            // running hidden.
            mShimmerViewContainer.stopShimmer();
        }
        mRlEmptyContainer.setVisibility(status == STATUS_NO_NET ? VISIBLE : GONE);
    }

    public void hide() {
        // Stopped before hiding for the same reason: a GONE view would keep animating.
        mShimmerViewContainer.stopShimmer();
        setVisibility(GONE);
    }

    public void setRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
    }

    @OnClick(R.id.tv_net_error)
    public void onClick() {
        // With no listener set, a tap on the message does nothing.
        if (mOnRetryListener != null) {
            mOnRetryListener.onRetry();
        }
    }

    /**
     * Told when the user taps the network error message.
     */
    public interface OnRetryListener {
        void onRetry();
    }
}
